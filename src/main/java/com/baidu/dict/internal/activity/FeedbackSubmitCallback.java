package com.baidu.dict.internal.activity;

import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.http.StringResponseHandler;
import com.baidu.rp.lib.util.DensityUtil;
import com.baidu.rp.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackSubmitCallback extends StringResponseHandler
{
    final FeedbackDetailsActivity activity;

    FeedbackSubmitCallback(FeedbackDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Object content)
    {
        content = (String)content;
        super.onSuccess(statusCode, ((String) (content)));
        Logger.debug((new StringBuilder("content:")).append(((String) (content))).toString());
        try
        {
            // Only errno 0 counts as success. optInt also yields 0 when errno is missing.
            if (new JSONObject(((String) (content))).optInt("errno") == 0)
            {
                FeedbackDetailsActivity.showSendingNotification(activity);
                Toast.makeText(activity.getApplicationContext(), com.baidu.dict.arabic.R.string.feedback_submit_success, 0).show();
                activity.finish();
                // The keyboard belongs to the contact field, so it is hidden after the screen
                // finishes.
                DensityUtil.hideSoftInput(activity.contactText);
                return;
            }
        }
        catch (JSONException e)
        {
        }
        Toast.makeText(activity.getApplicationContext(), com.baidu.dict.arabic.R.string.feedback_submit_error, 0).show();
    }

    @Override
    public final void onFailure(Throwable error, String content)
    {
        // Transport failures show the same error toast; the body is only logged.
        super.onFailure(error, content);
        Logger.debug((new StringBuilder("content:")).append(content).toString());
        Toast.makeText(activity.getApplicationContext(), com.baidu.dict.arabic.R.string.feedback_submit_error, 0).show();
    }
}
