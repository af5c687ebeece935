/*
 * Handles the update-check reply. When errno is 0 it reads the data object, and if
 * MainActivity.isNewerVersion accepts its ver, the data is stored on the activity for the dialog
 * buttons and the update dialog is shown.
 */
package com.baidu.dict.internal.activity;

import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class MainUpdateCallback extends JsonResponseHandler
{

    final MainActivity activity;

    MainUpdateCallback(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, JSONObject response)
    {
        super.onSuccess(statusCode, response);
        // optInt gives 0 for a missing errno, so a reply without errno is still processed.
        if (response.optInt("errno") == 0)
        {
            try
            {
                // getJSONObject throws if data is missing or is not an object; the trace is
                // printed and no dialog appears.
                JSONObject data = response.getJSONObject("data");
                Logger.debug("update dataObject:" + data);
                // A missing ver reads as 0.
                int version = data.optInt("ver");
                Logger.debug("ver--------" + version);
                if (MainActivity.isNewerVersion(version))
                {
                    activity.updateInfo = data;
                    MainActivity.showUpdateDialog(activity, data);
                    return;
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
