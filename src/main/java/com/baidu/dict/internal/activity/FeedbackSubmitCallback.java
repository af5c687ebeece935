/*
 * Handles the server reply to a feedback submission. A JSON body with errno 0 shows a sending
 * notification and a success toast, closes the screen and hides the keyboard. Any other errno, a
 * body that is not JSON, or a transport failure shows the error toast and leaves the screen open.
 */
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
        super.onSuccess(statusCode, (String) content);
        Logger.debug("content:" + content);
        try
        {
            // optInt gives 0 when errno is absent, so a body such as {} also takes this success
            // branch.
            if (new JSONObject(((String) (content))).optInt("errno") == 0)
            {
                FeedbackDetailsActivity.showSendingNotification(activity);
                Toast.makeText(activity.getApplicationContext(), R.string.feedback_submit_success, Toast.LENGTH_SHORT).show();
                activity.finish();
                DensityUtil.hideSoftInput(activity.contactText);
                return;
            }
        }
        catch (JSONException e)
        {
        }
        // Reached both for a non-zero errno and for a body that fails to parse, because the
        // JSONException above is swallowed.
        Toast.makeText(activity.getApplicationContext(), R.string.feedback_submit_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(Throwable error, String content)
    {
        super.onFailure(error, content);
        Logger.debug("content:" + content);
        Toast.makeText(activity.getApplicationContext(), R.string.feedback_submit_error, Toast.LENGTH_SHORT).show();
    }
}
