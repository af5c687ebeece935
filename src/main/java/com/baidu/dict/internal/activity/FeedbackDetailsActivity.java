/*
 * Collects feedback text and an optional contact, then posts them to a feedback endpoint. onCreate
 * leaves the submit area disabled and hands the back image, the submit area and both text fields
 * to separate listener classes, each given this activity. submitFeedback reads the fields, adds
 * the OS release, device model and network type to the common request parameters and posts them;
 * FeedbackSubmitCallback receives the response. The fields are package-private, and the static
 * methods work on a passed-in activity rather than on this.
 */
package com.baidu.dict.internal.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.http.HttpRequester;
import com.baidu.rp.lib.http.RequestCallback;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.AppInfo;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.NetworkUtil;

public class FeedbackDetailsActivity extends BaseActivity {

    TextView contentText;
    TextView contactText;
    TextView contentLengthText;
    TextView contactLengthText;
    LinearLayout submitLayout;

    NotificationManager notificationManager;// 通知栏管理
    Notification notification;
    /**
     * Being static, one requester is shared by every instance of this screen; setupRequester is
     * applied to it before each post.
     */
    static HttpRequester httpClient = new HttpRequester();
    String content;
    String contact;

    private ImageView backImage;

    RequestCallback responseCallback = new FeedbackSubmitCallback(this);

    /**
     * posts the entered feedback and optional contact to the feedback service
     */
    static void submitFeedback(FeedbackDetailsActivity activity) {
        AppHelper.setupRequester(FeedbackDetailsActivity.httpClient);
        activity.content = activity.contentText.getText().toString();
        activity.contact = activity.contactText.getText().toString();
        RequestParams params = AppHelper.createRequestParams(activity);
        params.put("comment", activity.content);
        params.put("os", Build.VERSION.RELEASE);
        params.put("model", AppInfo.getDeviceModel());
        params.put("netterm", String.valueOf(NetworkUtil.getNetworkType(activity)));
        // A null, empty or whitespace-only contact is left out; a non-blank one is sent untrimmed.
        if (activity.contact != null && !activity.contact.trim().equals("")) {
            params.put("contact", activity.contact);
        }
        Logger.debug(params.toString());
        // The outcome goes to responseCallback.
        httpClient.post("https://app.translator.example/nationaltrans/feedback", params, activity.responseCallback);
    }

    /**
     * shows the "sending" ticker and cancels the notification right away
     */
    static void showSendingNotification(FeedbackDetailsActivity activity) {
        activity.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        activity.notification = new Notification();
        activity.notification.icon = R.drawable.ic_launcher;
        activity.notification.tickerText = activity.getString(R.string.feedback_sending);
        activity.notification.when = System.currentTimeMillis();
        activity.notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, 0);
        activity.notification.setLatestEventInfo(activity.getApplicationContext(), "", "", pendingIntent);
        // Cancelling id 1009 right after posting it removes the entry, so only the tickerText can
        // appear.
        activity.notificationManager.notify(1009, activity.notification);
        activity.notificationManager.cancel(1009);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_details_layout);

        backImage = (ImageView) findViewById(R.id.feedback_back_image);
        submitLayout = (LinearLayout) findViewById(R.id.feedback_submit_ly);
        contentText = (TextView) findViewById(R.id.feedback_content);
        contactText = (TextView) findViewById(R.id.feedback_contact);
        contentLengthText = (TextView) findViewById(R.id.tv_feedback_content_length);
        contactLengthText = (TextView) findViewById(R.id.tv_feedback_contact_length);
        // Submit starts disabled, and nothing in onCreate enables it; that is left to the
        // listeners added below.
        submitLayout.setEnabled(false);

        backImage.setOnClickListener(new FeedbackDetailsCloseListener(this));
        submitLayout.setOnClickListener(new FeedbackSubmitClickListener(this));
        contentText.addTextChangedListener(new FeedbackTextWatcher(this));
        contactText.addTextChangedListener(new FeedbackCountWatcher(this));
    }
}
