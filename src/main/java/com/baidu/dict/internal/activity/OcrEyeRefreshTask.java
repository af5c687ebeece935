package com.baidu.dict.internal.activity;

import com.baidu.rp.lib.widget.CameraView;

import java.util.TimerTask;

final class OcrEyeRefreshTask extends TimerTask {

    final OCREyeTranslateActivity activity;

    OcrEyeRefreshTask(OCREyeTranslateActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        // Timer ticks after the camera view is cleared do nothing; the view is read once, since
        // the UI thread may clear it meanwhile.
        CameraView cameraView = activity.cameraView;
        if (cameraView != null) {
            cameraView.autoFocus(activity.autoFocusCallback);
        }
    }
}
