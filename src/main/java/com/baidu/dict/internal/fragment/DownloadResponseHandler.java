/*
 * Reads the update service's JSON answer. When the answer carries a data object, its url goes to
 * the fragment, which starts the offline package download. A failed request shows a network toast
 * instead.
 */
package com.baidu.dict.internal.fragment;

import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.OfflineData;
import com.baidu.rp.lib.http.JsonResponseHandler;

import org.json.JSONObject;

/**
 * getupdate's answer for the offline package: its download starts.
 */
final class DownloadResponseHandler extends JsonResponseHandler {

    final DictAndTransFragment fragment;

    DownloadResponseHandler(DictAndTransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // optInt gives 0 when errno is absent, so a response without errno passes as long as data
        // is present. A fragment that has lost its activity is ignored.
        if (fragment.getActivity() == null || response.optInt("errno") != 0 || data == null) {
            return;
        }
        OfflineData offlineData = new OfflineData();
        offlineData.setUrl(data.optString("url"));
        fragment.downloadOfflineData(offlineData);
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        // The toast needs the activity as context, so nothing is shown once the fragment is
        // detached.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.network_not_available, Toast.LENGTH_SHORT).show();
        }
    }
}
