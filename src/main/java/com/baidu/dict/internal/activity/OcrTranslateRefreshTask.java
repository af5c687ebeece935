package com.baidu.dict.internal.activity;

import java.util.TimerTask;

final class OcrTranslateRefreshTask
    extends TimerTask
{

    final OCRTranslateActivity activity;

    OcrTranslateRefreshTask(OCRTranslateActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        // Timer ticks after the camera view is cleared do nothing.
        if (activity.cameraView != null)
        {
            activity.cameraView.autoFocus(activity.autoFocusCallback);
        }
    }
}
