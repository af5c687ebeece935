/*
 * Reports the outcome of a social share. Each completion variant shows a success toast, cancel
 * only logs, and error shows a failure toast. Every path ends by calling SocialShare.clean.
 */
package com.baidu.dict.internal.activity;

import android.widget.Toast;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.share.SocialShare;
import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class ShareAuthListener
    implements IBaiduListener {

    final ShareActivity activity;

    ShareAuthListener(ShareActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCancel() {
        Logger.debug("authorized oncancel");
        SocialShare.clean();
    }

    public final void onComplete() {
        Logger.debug("authorized onComplete");
        // Unlike onError, the success toasts are shown directly and not posted to the UI thread.
        Toast.makeText(activity, activity.getResources().getString(com.baidu.dict.arabic.R.string.share_succeed), Toast.LENGTH_SHORT).show();
        SocialShare.clean();
    }

    public final void onComplete(JSONArray array) {
        Logger.debug("authorized onComplete(JSONArray data)");
        Toast.makeText(activity, activity.getResources().getString(com.baidu.dict.arabic.R.string.share_succeed), Toast.LENGTH_SHORT).show();
        SocialShare.clean();
    }

    public final void onComplete(JSONObject object) {
        Logger.debug("authorized onComplete(JSONObject data)");
        // Delegates to onComplete(), which already shows the toast and calls clean, so clean runs
        // once on this path.
        onComplete();
    }

    /**
     * The SDK may report from any thread, so the toast is shown on the activity's UI thread.
     */
    public final void onError(BaiduException exception) {
        Logger.debug("authorized onerror =" + exception.toString());
        // The toast is posted to run later, so the clean call below may run before it is shown.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, activity.getResources().getString(com.baidu.dict.arabic.R.string.share_failed), Toast.LENGTH_LONG).show();
            }
        });
        SocialShare.clean();
    }
}
