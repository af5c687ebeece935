/*
 * Listener for the update dialog that downloads the JSON object it was built with rather than the
 * fragment's current updateInfo, so a later check cannot change what this dialog fetches.
 */
package com.baidu.dict.internal.fragment;

import com.baidu.dict.arabic.R;

import org.json.JSONObject;

/**
 * "Update now" in the tab's update dialog downloads the version it offers.
 */
final class UpdateNowListener implements com.baidu.dict.internal.view.UpdateDialogListener {

    final AppSettingsFragment fragment;
    final JSONObject updateInfo;

    UpdateNowListener(AppSettingsFragment fragment, JSONObject updateInfo) {
        this.fragment = fragment;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void onButtonClick(int viewId) {
        // Every other button id does nothing here.
        if (viewId == R.id.appsetting_update_now_tv) {
            fragment.downloadUpdate(updateInfo);
        }
    }
}
