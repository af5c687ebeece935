/*
 * Checks the feedback form before sending. With no network it shows a toast and stops, and with
 * empty, whitespace-only or literal "null" content it shows the can-not-be-null toast. Otherwise
 * it hands off to the activity's submit routine.
 */
package com.baidu.dict.internal.activity;

import android.view.View;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.util.NetworkUtil;

final class FeedbackSubmitClickListener implements View.OnClickListener
{
    final FeedbackDetailsActivity activity;

    FeedbackSubmitClickListener(FeedbackDetailsActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext()))
        {
            Toast.makeText(activity, R.string.network_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        String content = activity.contentText.getText().toString();
        boolean empty;
        // Empty text and the literal "null" count as no input
        if (content != null && !"".equals(content) && !"NULL".equalsIgnoreCase(content))
        {
            empty = false;
        }
        else
        {
            empty = true;
        }
        // The trimmed test catches text that passed the first check. For example, "NULL" is
        // stopped by empty, while "  \n" gets past empty and is stopped by trim.
        if ((empty) || activity.contentText.getText().toString().trim().equals(""))
        {
            Toast.makeText(activity, R.string.can_not_be_null, Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            FeedbackDetailsActivity.submitFeedback(activity);
            return;
        }
    }
}
