/*
 * Dismisses the no-network dialog and turns touch, re-smear and confirm back on, so the same smear
 * can be sent again.
 */
package com.baidu.dict.internal.activity;

import android.app.AlertDialog;
import android.view.View;

/** The no-network dialog's other button: close it, and the smear can be confirmed again. */
final class OcrMainNetDialogCloseListener implements View.OnClickListener {

    final OcrMainActivity activity;
    final AlertDialog dialog;

    OcrMainNetDialogCloseListener(OcrMainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.scrawlView.setTouchEnabled(true);
        activity.reSmearBtn.setEnabled(true);
        activity.confirmBtn.setEnabled(true);
    }
}
