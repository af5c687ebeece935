/*
 * Handles the object-recognition request. A successful body is logged and passed as a String to
 * the activity's response handler. A failure sends message 2 to the activity's handler, shows the
 * no-result view and logs the error.
 */
package com.baidu.dict.internal.activity;

import com.baidu.rp.lib.http.StringResponseHandler;
import com.baidu.rp.lib.util.Logger;

final class OcrObjectRequestCallback extends StringResponseHandler {

    final OcrObjectActivity activity;

    OcrObjectRequestCallback(OcrObjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Object content) {
        super.onSuccess(statusCode, content);
        Logger.info("onSuccess--" + content.toString());
        OcrObjectActivity.handleObjectResponse(this.activity, ((String) (content)));
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(2);
        activity.showNoResult();
        // Concatenating with "" logs "null" instead of throwing when error is null.
        Logger.warn("" + error);
    }
}
