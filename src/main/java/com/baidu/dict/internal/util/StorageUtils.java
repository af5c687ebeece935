package com.baidu.dict.internal.util;

import android.os.Environment;

/**
 * External storage state.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** True when external storage is mounted and the app may write at its top. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
    }
}
