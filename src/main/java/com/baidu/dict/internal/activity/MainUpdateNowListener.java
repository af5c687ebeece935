/*
 * Handles the update-now button of the update dialog by starting the update with the data captured
 * when the dialog was built; any other button does nothing.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.UpdateDialogListener;

import org.json.JSONObject;

final class MainUpdateNowListener
    implements UpdateDialogListener {

    final MainActivity activity;
    /**
     * Fixed at construction, so the update uses the data from its own dialog, not any later
     * activity.updateInfo.
     */
    final JSONObject data;

    MainUpdateNowListener(MainActivity activity, JSONObject data) {
        super();
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onButtonClick(int viewId)
    {
        switch (viewId)
        {
        default:
            return;

        case R.id.appsetting_update_now_tv:
            activity.handleUpdate(data);
            break;
        }
    }
}
