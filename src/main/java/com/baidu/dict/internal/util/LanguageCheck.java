package com.baidu.dict.internal.util;

import android.content.Context;

import com.baidu.rp.lib.base.BaseApplication;

/**
 * Checks on texts and language codes.
 */
public final class LanguageCheck {

    private LanguageCheck() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** True for an empty code, or one the app has no language name (lang_<code>) for. */
    public static boolean isInvalid(String langCode) {
        Context context = BaseApplication.getContext();
        return isBlank(langCode)
                || context.getResources().getIdentifier("lang_" + langCode, "string", context.getPackageName()) == 0;
    }

    /** The string resource of that name, or "" when there is none. */
    public static String getStringByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /** The text trimmed, with each run of white space made one space. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
