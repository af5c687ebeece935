/*
 * Handles the no-network dialog's settings button by delegating to
 * OcrMainActivity.openWirelessSettings; the dialog stays open.
 */
package com.baidu.dict.internal.activity;

import android.view.View;

/** The no-network dialog's settings button. */
final class OcrMainSettingsListener implements View.OnClickListener {

    final OcrMainActivity activity;

    OcrMainSettingsListener(OcrMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OcrMainActivity.openWirelessSettings(activity);
    }
}
