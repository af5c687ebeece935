/*
 * Stores each camera preview frame on the eye-translate activity with its width and height,
 * keeping only the most recent frame.
 */
package com.baidu.dict.internal.activity;

import android.hardware.Camera;

final class OcrEyePreviewCallback implements Camera.PreviewCallback {

    final OCREyeTranslateActivity activity;

    OcrEyePreviewCallback(OCREyeTranslateActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onPreviewFrame(byte[] previewData, Camera camera) {
        activity.previewBytes = previewData;
        // The size is read from the camera parameters on every frame, so it follows any change in
        // preview size.
        activity.previewWidth = camera.getParameters().getPreviewSize().width;
        activity.previewHeight = camera.getParameters().getPreviewSize().height;
    }
}
