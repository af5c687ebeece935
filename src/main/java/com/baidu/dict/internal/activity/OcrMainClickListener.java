package com.baidu.dict.internal.activity;

import android.view.View;

/** The no-network dialog's settings button. */
final class OcrMainClickListener implements View.OnClickListener {

    final OcrMainActivity activity;

    OcrMainClickListener(OcrMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OcrMainActivity.openWirelessSettings(activity);
    }
}
