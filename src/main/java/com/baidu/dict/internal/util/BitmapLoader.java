/*
 * Static bitmap helpers: loadBitmap decodes a file twice, first for its size and then scaled, and
 * uses rotate to set it upright; save compresses a bitmap into a file.
 */
package com.baidu.dict.internal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.baidu.rp.lib.util.ImageUtil;
import com.baidu.rp.lib.util.Logger;

import java.io.FileOutputStream;
import java.io.IOException;

/** Loads, turns and saves pictures. */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /** The picture at path, scaled down to about the screen's width and turned upright by its EXIF; null for none. */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int degree = ImageUtil.readPictureDegree(path);
        // For a picture turned by 90 or 270 degrees the stored height becomes the shown width: a
        // 4000×3000 file at 90 degrees is sized by 3000.
        int width = degree % 180 == 0 ? options.outWidth : options.outHeight;
        // Kept at least 1, which decodes at full size.
        options.inSampleSize = Math.max(ImageUtil.computeSampleSize(width), 1);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A failed decode gives null; an upright picture is returned as decoded.
        return bitmap == null || degree == 0 ? bitmap : rotate(bitmap, degree, true);
    }

    /** The bitmap turned clockwise by degrees; the source is recycled when recycle is set. */
    public static Bitmap rotate(Bitmap bitmap, int degrees, boolean recycle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself, which must not be recycled then.
        if (recycle && rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** Writes the bitmap to path in the format; false when it cannot. */
    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 90 matters only for lossy formats; try-with-resources closes the file
            // whether or not compress succeeds.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            Logger.error("save " + path + ": " + e);
            return false;
        }
    }
}
