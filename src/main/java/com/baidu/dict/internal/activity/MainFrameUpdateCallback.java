/*
 * Handles the update-check JSON response. When errno is 0, a data object is present and
 * MainFrameActivity.isNewerVersion accepts its ver, the data is stored on the activity and the
 * update dialog is shown.
 */
package com.baidu.dict.internal.activity;

import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.Logger;

import org.json.JSONObject;

/**
 * The drawer screen's update check: a newer version is offered in the update dialog.
 */
final class MainFrameUpdateCallback extends JsonResponseHandler {

    final MainFrameActivity activity;

    MainFrameUpdateCallback(MainFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        Logger.debug("update data:" + data);
        // optInt returns 0 for a missing key, so a response with no errno passes this check, and a
        // missing ver reaches isNewerVersion as 0.
        if (response.optInt("errno") == 0 && data != null
                && MainFrameActivity.isNewerVersion(data.optInt("ver"))) {
            activity.updateInfo = data;
            MainFrameActivity.showUpdateDialog(activity, data);
        }
    }
}
