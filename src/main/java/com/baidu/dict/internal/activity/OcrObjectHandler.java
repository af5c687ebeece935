/*
 * Main-looper handler for OcrObjectActivity. Message 0 shows the translateResults popup, replaces
 * confirm with the download button and re-enables re-circling. Message 2 stops and hides the scan
 * line.
 */
package com.baidu.dict.internal.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 0: show the results, with the save button in place of confirm and re-circling allowed;
 * 2: stop the scan line.
 */
final class OcrObjectHandler extends Handler {

    final OcrObjectActivity activity;

    OcrObjectHandler(OcrObjectActivity activity) {
        // The main looper keeps view changes on the UI thread whichever thread sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            OcrObjectActivity.showResultPopup(activity, activity.translateResults);
            // Confirm is hidden rather than disabled, so the results screen offers only the
            // download button in that spot.
            activity.confirmButton.setVisibility(View.GONE);
            activity.downloadButton.setVisibility(View.VISIBLE);
            activity.reSmearButton.setEnabled(true);
        } else if (msg.what == 2 && activity.scanLine != null) {
            activity.scanLine.clearAnimation();
            activity.scanLine.setVisibility(View.GONE);
        }
    }
}
