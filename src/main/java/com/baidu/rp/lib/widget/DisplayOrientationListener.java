/*
 * Sends every orientation event from the device's sensor to its CameraView as
 * updateDisplayOrientation(false).
 */
package com.baidu.rp.lib.widget;

import android.content.Context;
import android.view.OrientationEventListener;

/** Turns the preview with the display when the device turns. */
final class DisplayOrientationListener extends OrientationEventListener {

    final CameraView view;

    DisplayOrientationListener(CameraView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The reported angle, including an unknown one, is not used.
        view.updateDisplayOrientation(false);
    }
}
