/*
 * Handles the no-network dialog's settings button by delegating to
 * OcrObjectActivity.openWirelessSettings; the dialog stays open.
 */
package com.baidu.dict.internal.activity;

import android.view.View;

/** The no-network dialog's settings button. */
final class OcrObjectSettingsListener implements View.OnClickListener {

    final OcrObjectActivity activity;

    OcrObjectSettingsListener(OcrObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OcrObjectActivity.openWirelessSettings(activity);
    }
}
