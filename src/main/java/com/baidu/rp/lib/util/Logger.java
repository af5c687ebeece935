/*
 * Logs every message under one tag through android.util.Log, at four levels plus two helpers that
 * route to debug.
 */
package com.baidu.rp.lib.util;

import android.util.Log;

/**
 * The app's log: one tag, switched off with {@link #enabled} for release builds. Null messages
 * are logged as "null".
 */
public final class Logger {

    private static final String TAG = "Dict";

    /**
     * This is a public, mutable flag that is checked on every call, so changing it takes effect at
     * once.
     */
    public static boolean enabled = true;

    private Logger() {
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void debugFormat(String format, Object... args) {
        // The message is formatted before the enabled check, so a format that does not match its
        // arguments throws even when logging is off.
        debug(String.format(format, args));
    }
}
