/*
 * Chooses camera preview size, picture size and focus mode from what the camera reports.
 * readParameters must run first to fill the supported lists. Then applyParameters chooses sizes
 * with bestSize and writes them back in one setParameters call. If the lists were never read, both
 * sizes stay as they are and focus is left alone.
 */
package com.baidu.rp.lib.widget;

import android.content.Context;
import android.hardware.Camera;

import com.baidu.rp.lib.util.Logger;

import java.util.List;

/**
 * The camera's sizes and focus: reads what the camera supports and sets the preview and picture
 * sizes whose shape is nearest the screen's (the largest of those), and auto focus.
 */
public class CameraSettings {

    private final Context context;
    private List<Camera.Size> previewSizes;
    private List<Camera.Size> pictureSizes;
    private List<String> focusModes;

    public CameraSettings(Context context) {
        this.context = context;
    }

    public void readParameters(Camera camera) {
        Camera.Parameters params = camera.getParameters();
        previewSizes = params.getSupportedPreviewSizes();
        pictureSizes = params.getSupportedPictureSizes();
        focusModes = params.getSupportedFocusModes();
    }

    public void applyParameters(Camera camera) {
        Camera.Parameters params = camera.getParameters();
        // A null result leaves the camera's current preview size in place.
        Camera.Size preview = bestSize(previewSizes);
        if (preview != null) {
            params.setPreviewSize(preview.width, preview.height);
        }
        Camera.Size picture = bestSize(pictureSizes);
        if (picture != null) {
            params.setPictureSize(picture.width, picture.height);
        }
        // Auto focus is set only when the camera lists it; otherwise the focus mode is unchanged.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(params);
        Logger.info("preview size " + params.getPreviewSize().width + "x" + params.getPreviewSize().height);
    }

    /** Camera sizes are landscape: compared with the screen's long side over its short side. */
    private Camera.Size bestSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Example: a 1080x1920 screen gives 1920/1080 ≈ 1.778.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        float screen = (float) Math.max(w, h) / Math.max(1, Math.min(w, h));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // On that screen, 1280x720 and 1920x1080 both differ by 0, while 640x480 differs by
            // about 0.444.
            float diff = Math.abs((float) size.width / size.height - screen);
            // A size either clearly beats the best difference, by more than 0.01, or comes within
            // 0.01 of it with a larger area. So 1280x720 is taken first, 1920x1080 replaces it,
            // and 640x480 is skipped.
            if (best == null || diff < bestDiff - 0.01f
                    || (diff < bestDiff + 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                // bestDiff only ever goes down, so a larger size that is slightly worse does not
                // widen the tolerance for later sizes.
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }
}
