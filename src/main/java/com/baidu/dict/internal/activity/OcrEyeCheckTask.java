/*
 * Timer task that starts a recognition pass on the eye-translate activity, and skips any tick
 * while the activity has no camera view.
 */
package com.baidu.dict.internal.activity;

import java.util.TimerTask;

final class OcrEyeCheckTask extends TimerTask {

    final OCREyeTranslateActivity activity;

    OcrEyeCheckTask(OCREyeTranslateActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        if (activity.cameraView != null) {
            OCREyeTranslateActivity.recognizeAndShow(activity);
        }
    }
}
