package com.baidu.dict.internal.util;

import android.content.Context;

/**
 * The drawer screens' locale helpers. Its typeface, channel and storage members are AppHelper's:
 * callers use AppHelper for those.
 */
public final class FontHelper {

    private FontHelper() {
    }

    /** The interface language's code, e.g. "ar". */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    /** The offline dictionary is downloaded: the download link is hidden. */
    public static boolean isOfflineDictReady(Context context) {
        return OfflineDataDownloader.getTargetFile(context).exists();
    }
}
