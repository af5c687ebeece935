/*
 * Dismisses the no-network dialog and turns touch, re-smear and confirm back on for
 * OcrObjectActivity, so the same circled area can be submitted again.
 */
package com.baidu.dict.internal.activity;

import android.app.AlertDialog;
import android.view.View;

/** The no-network dialog's other button: close it, and the circle can be confirmed again. */
final class OcrObjectNetDialogCloseListener implements View.OnClickListener {

    final OcrObjectActivity activity;
    final AlertDialog dialog;

    OcrObjectNetDialogCloseListener(OcrObjectActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.scrawlView.setTouchEnabled(true);
        activity.reSmearButton.setEnabled(true);
        activity.confirmButton.setEnabled(true);
    }
}
