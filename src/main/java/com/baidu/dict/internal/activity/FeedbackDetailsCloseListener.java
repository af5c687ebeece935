/*
 * Closes the feedback details screen on a click, then hides the soft keyboard from its content
 * field.
 */
package com.baidu.dict.internal.activity;

import android.view.View;

import com.baidu.rp.lib.util.DensityUtil;

final class FeedbackDetailsCloseListener implements View.OnClickListener
{
    final FeedbackDetailsActivity activity;

    FeedbackDetailsCloseListener(FeedbackDetailsActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.finish();
        // finish() only schedules the close, so the content field is still there to hide the
        // keyboard from.
        DensityUtil.hideSoftInput(activity.contentText);
    }
}
