/*
 * Autofocus callback for the eye-translate camera that ignores the result; success is never
 * checked.
 */
package com.baidu.dict.internal.activity;

import android.hardware.Camera;

final class OcrEyeAutoFocusCallback
        implements Camera.AutoFocusCallback {

    final OCREyeTranslateActivity activity;

    OcrEyeAutoFocusCallback(OCREyeTranslateActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onAutoFocus(boolean success, Camera camera) {
    }
}
