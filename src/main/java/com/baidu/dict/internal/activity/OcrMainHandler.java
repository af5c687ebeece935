/*
 * Main-looper handler for OcrMainActivity. Message 0 shows the result popup built from the
 * activity's result and translateResult and re-enables re-smearing. Message 2 stops and hides the
 * scan line.
 */
package com.baidu.dict.internal.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** 0: show the read and translated text (and allow re-smearing); 2: stop the scan line. */
final class OcrMainHandler extends Handler {

    final OcrMainActivity activity;

    OcrMainHandler(OcrMainActivity activity) {
        // Bound to the main looper, so messages sent from worker threads still touch views on the
        // UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            OcrMainActivity.showResultPopup(activity, activity.result, activity.translateResult);
            activity.reSmearBtn.setEnabled(true);
        } else if (msg.what == 2 && activity.scanLine != null) {
            activity.scanLine.clearAnimation();
            activity.scanLine.setVisibility(View.GONE);
        }
    }
}
