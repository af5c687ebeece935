/*
 * Background version check: when the reply names a newer version, its data object is kept in
 * fragment.updateInfo for a later download and the reminder dot is shown, while failures and
 * up-to-date replies change nothing.
 */
package com.baidu.dict.internal.fragment;

import android.view.View;

import com.baidu.rp.lib.http.JsonResponseHandler;

import org.json.JSONObject;

/**
 * The quiet check when the tab is made: a newer version is kept in updateInfo and marked by the
 * update_reminder dot; nothing is said otherwise.
 */
final class UpdateCheckCallback extends JsonResponseHandler {

    final AppSettingsFragment fragment;

    UpdateCheckCallback(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // optInt without a default reads a missing errno as 0, so only data and a newer ver
        // decide; a missing ver also reads as 0.
        if (response.optInt("errno") == 0 && data != null
                && AppSettingsFragment.isNewerVersion(data.optInt("ver"))) {
            fragment.updateInfo = data;
            fragment.updateReminder.setVisibility(View.VISIBLE);
        }
    }
}
