/*
 * Reads and writes the private "settings" preferences file. Two boolean readers differ only in
 * their default, which is what makes some switches on by default and others off.
 */
package com.baidu.rp.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept by key. The switches "automaticNetwork" and "saveHistory" are on until
 * the user turns them off; "onlinePronuciation" is off until turned on.
 */
public final class SettingsPrefs {

    private static final String NAME = "settings";

    private SettingsPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as true.
     */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }

    public static boolean getSwitch(Context context, String key) {
        // A key that was never written reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }
}
