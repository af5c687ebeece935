/*
 * Handles the no-result dialog for OcrMainActivity: the left button retakes the picture, and the
 * right button re-enables re-smearing.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.DialogListener;

/** NoResultDialog's buttons: retake does what the retake button does; cancel allows re-smearing. */
final class OcrMainDialogListener implements DialogListener {

    final OcrMainActivity activity;

    OcrMainDialogListener(OcrMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int viewId) {
        if (viewId == R.id.dialog_left_btn_tv) {
            // performClick runs the retake button's own listener, so both paths behave the same.
            activity.findViewById(R.id.re_take_pic_btn).performClick();
        } else if (viewId == R.id.dialog_right_btn_tv) {
            activity.reSmearBtn.setEnabled(true);
        }
    }
}
