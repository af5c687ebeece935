/*
 * Reply handler for a check the user asked for: a newer version is stored in fragment.updateInfo
 * and handed to showUpdateDialog, every other reply shows the already-latest toast, and a failed
 * request shows the no-network toast.
 */
package com.baidu.dict.internal.fragment;

import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.http.JsonResponseHandler;

import org.json.JSONObject;

/**
 * The check asked for on the tab: a newer version is offered in the update dialog; otherwise the
 * user is told the app is up to date.
 */
final class UpdateRequestCallback extends JsonResponseHandler {

    final AppSettingsFragment fragment;

    UpdateRequestCallback(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        // A null activity means the fragment is detached; a toast needs a context, so the reply is
        // dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        JSONObject data = response.optJSONObject("data");
        // As in the background check, a missing errno or ver reads as 0; a non-zero errno or
        // missing data also ends in the already-latest toast.
        if (response.optInt("errno") == 0 && data != null
                && AppSettingsFragment.isNewerVersion(data.optInt("ver"))) {
            fragment.updateInfo = data;
            fragment.showUpdateDialog(data);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.already_latest_version, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.network_not_available, Toast.LENGTH_SHORT).show();
        }
    }
}
