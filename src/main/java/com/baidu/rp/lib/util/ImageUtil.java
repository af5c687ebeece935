/*
 * Manages files and rotation for photos and converts camera preview frames. Pictures go in an
 * "img" folder, written as JPEG. EXIF orientation and the screen width help when loading them
 * back. Preview frames become colour arrays via ImageJni.
 */
package com.baidu.rp.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.baidu.rp.lib.jni.ImageJni;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures on disk and camera frames. */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** The app's picture folder (made if missing), ending with a separator. */
    public static String getImageDir(Context context) {
        File base = context.getExternalFilesDir(null);
        // When external storage is unavailable and getExternalFilesDir returns null, the folder
        // falls back to the internal files directory.
        File dir = new File(base != null ? base : context.getFilesDir(), "img");
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return dir.getPath() + File.separator;
    }

    /** Writes the bitmap as a JPEG; false when it cannot. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // JPEG quality is 90. compress's own false result is returned, and try-with-resources
            // closes the stream either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.error("save " + path + ": " + e);
            return false;
        }
    }

    /** The turn in degrees that the picture's EXIF orientation asks for. */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Flipped or transposed orientations, like a missing tag, count as 0.
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read also gives 0.
            return 0;
        }
    }

    /** The inSampleSize that brings a picture this wide down to about the screen's width. */
    public static int computeSampleSize(int width) {
        // Integer division: 4000 px on a 1080 px screen gives 3. A picture narrower than the
        // screen gives 0. The max guards against a zero width.
        return width / Math.max(1, DensityUtil.getScreenWidth());
    }

    /** An NV21 preview frame as colours, turned clockwise by rotate degrees: at 90, h wide and w tall. */
    public static int[] decodePreviewFrame(byte[] nv21, int w, int h, int rotate) {
        // The array holds w*h entries for every rotation, because turning only swaps the sides.
        int[] pixels = new int[w * h];
        ImageJni.decodeYUV420SP(nv21, w, h, pixels, rotate);
        return pixels;
    }
}
