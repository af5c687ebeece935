/*
 * Stores each preview frame on its CameraView and passes it on to the view's own preview callback
 * if one is set.
 */
package com.baidu.rp.lib.widget;

import android.hardware.Camera;

/** Keeps the last preview frame for captureBitmap and hands it on to the external callback. */
final class DefaultPreviewCallback implements Camera.PreviewCallback {

    final CameraView view;

    DefaultPreviewCallback(CameraView view) {
        this.view = view;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The array is stored by reference, and the external callback gets that same array.
        view.yuvData = data;
        if (view.previewCallback != null) {
            view.previewCallback.onPreviewFrame(data, camera);
        }
    }
}
