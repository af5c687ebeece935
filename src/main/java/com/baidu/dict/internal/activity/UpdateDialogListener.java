package com.baidu.dict.internal.activity;

import com.baidu.dict.arabic.R;

import org.json.JSONObject;

/**
 * "Update now" in the drawer screen's update dialog downloads the version it offers.
 */
final class UpdateDialogListener implements com.baidu.dict.internal.view.UpdateDialogListener {

    final MainFrameActivity activity;
    final JSONObject updateInfo;

    UpdateDialogListener(MainFrameActivity activity, JSONObject updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void onButtonClick(int viewId) {
        if (viewId == R.id.appsetting_update_now_tv) {
            activity.checkUpdate(updateInfo);
        }
    }
}
