/*
 * Dialog listener that closes updateDialogView on either button and, for the left (confirm)
 * button, starts downloadUpdate with the fragment's current updateInfo.
 */
package com.baidu.dict.internal.fragment;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.DialogListener;

/**
 * Buttons of a two-button update dialog held in updateDialogView: confirm downloads updateInfo,
 * cancel closes it.
 */
final class UpdateDialogButtonListener implements DialogListener {

    final AppSettingsFragment fragment;

    UpdateDialogButtonListener(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(int viewId) {
        // Ids other than the two buttons are ignored and leave the dialog open.
        if (viewId != R.id.dialog_left_btn_tv && viewId != R.id.dialog_right_btn_tv) {
            return;
        }
        if (fragment.updateDialogView != null) {
            fragment.updateDialogView.dismiss();
        }
        // The right button only closes the dialog.
        if (viewId == R.id.dialog_left_btn_tv) {
            fragment.downloadUpdate(fragment.updateInfo);
        }
    }
}
