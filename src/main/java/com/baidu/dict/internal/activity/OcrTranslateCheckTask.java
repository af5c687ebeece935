/*
 * Timer task that starts a recognition pass on the translate activity, and skips any tick while
 * the activity has no camera view.
 */
package com.baidu.dict.internal.activity;

import java.util.TimerTask;

final class OcrTranslateCheckTask extends TimerTask {

    final OCRTranslateActivity activity;

    OcrTranslateCheckTask(OCRTranslateActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        if (activity.cameraView != null) {
            OCRTranslateActivity.recognizeAndShow(activity);
        }
    }
}
