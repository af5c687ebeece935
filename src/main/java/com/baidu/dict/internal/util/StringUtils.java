package com.baidu.dict.internal.util;

/**
 * The drawer screens' name for LanguageCheck's empty check.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return LanguageCheck.isEmpty(text);
    }
}
