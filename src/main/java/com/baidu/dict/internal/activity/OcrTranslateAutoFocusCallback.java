/*
 * Autofocus callback for the translate camera that ignores the result; success is never checked.
 */
package com.baidu.dict.internal.activity;

import android.hardware.Camera;

final class OcrTranslateAutoFocusCallback
        implements Camera.AutoFocusCallback {

    final OCRTranslateActivity activity;

    OcrTranslateAutoFocusCallback(OCRTranslateActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onAutoFocus(boolean success, Camera camera) {
    }
}
