package com.baidu.rp.lib.util;

/**
 * The name some classes log under; it hands on to {@link Logger}.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String msg) {
        Logger.debug(msg);
    }
}
