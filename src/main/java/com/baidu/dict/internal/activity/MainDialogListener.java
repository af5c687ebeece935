/*
 * Answers the update confirmation dialog. The right button only dismisses it. The left button
 * dismisses it, shows the download notification and starts the update with the updateInfo that
 * MainUpdateCallback stored.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.ConfirmDialogListener;

final class MainDialogListener
    implements ConfirmDialogListener {

    final MainActivity activity;

    MainDialogListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int viewId)
    {
        switch (viewId)
        {
        default:
            return;

        case R.id.dialog_right_btn_tv:
            // Both buttons check for a null updateDialog before dismissing it.
            if (activity.updateDialog != null)
            {
                activity.updateDialog.dismiss();
            }
            break;

        case R.id.dialog_left_btn_tv:
            if (activity.updateDialog != null)
            {
                activity.updateDialog.dismiss();
            }
            activity.showDownloadNotification();
            activity.handleUpdate(activity.updateInfo);
            break;
        }
    }
}
