/*
 * Update dialog handler holding the update JSON it was built with; the update-now id passes that
 * JSON to MainFrameActivity.checkUpdate, and other ids are ignored.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.UpdateDialogListener;

import org.json.JSONObject;

/**
 * "Update now" in the drawer screen's update dialog downloads the version it offers.
 */
final class MainFrameUpdateNowListener implements UpdateDialogListener {

    final MainFrameActivity activity;
    /**
     * Captured at construction, so a click acts on this dialog's info even if activity.updateInfo
     * is replaced later.
     */
    final JSONObject updateInfo;

    MainFrameUpdateNowListener(MainFrameActivity activity, JSONObject updateInfo) {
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
