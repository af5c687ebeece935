/*
 * HTTP callback for the OCR request. On success, the body string goes to handleOcrResult. On
 * failure, it logs the error, sends message 2 to stop the scan line and shows the no-result
 * dialog.
 */
package com.baidu.dict.internal.activity;

import com.baidu.rp.lib.http.StringResponseHandler;
import com.baidu.rp.lib.util.Logger;

/** The answer of getocr: read it, or tell that nothing was read. */
final class OcrMainCallback extends StringResponseHandler {

    final OcrMainActivity activity;

    OcrMainCallback(OcrMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object content) {
        // The content is cast to String, so this handler expects a String body.
        OcrMainActivity.handleOcrResult(activity, (String) content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Logger.warn("getocr: " + error);
        activity.handler.sendEmptyMessage(2);
        activity.showNoResult();
    }
}
