/*
 * Singleton over the "db_state" preferences, built on the application context, with every setter
 * committing immediately. It tracks whether the bundled databases were copied for the installed
 * versionCode, the first-run and tutorial flags, and the translate languages with their recent
 * lists. It also holds the interface language with its follow-system flag and the text size;
 * AppHelper.init and AppSettings read those from here.
 */
package com.baidu.dict.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.base.BaseApplication;

/**
 * The app's stored state: the bundled databases' copy, the first-run guide, the translate
 * languages, the interface language, the text size and the tutorials shown. Where callers use
 * several names for one value, each name reads and writes the same key.
 */
public final class DbStateManager {

    private static final String NAME = "db_state";

    private static DbStateManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private DbStateManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The context may be null or not yet attached: the application context is used. */
    public static synchronized DbStateManager getInstance(Context context) {
        // BaseApplication's context is preferred; the passed context is used only when none is
        // registered.
        Context app = BaseApplication.getContext();
        if (app == null) {
            app = context.getApplicationContext();
        }
        // Unlike AppSettings, the cached instance is rebuilt when the chosen context differs from
        // the one it holds.
        if (instance == null || instance.context != app) {
            instance = new DbStateManager(app);
        }
        return instance;
    }

    /** Drops the cached instance; the next getInstance reads the store again. */
    public void release() {
        // Locks the class, as getInstance does, since the field is static.
        synchronized (DbStateManager.class) {
            instance = null;
        }
    }

    private String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    // ---- the bundled databases, copied for this version of the app

    public boolean isValid() {
        // The stored code is -1 until markValid runs, so a new install reads as not valid, and so
        // does an upgrade, whose versionCode no longer matches.
        return prefs.getInt("db_version", -1) == versionCode();
    }

    public void markValid() {
        putInt("db_version", versionCode());
    }

    private int versionCode() {
        try {
            // Falls back to 0 when the package info cannot be read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- the first-run guide

    /** True once the first-run guide has been opened. */
    public boolean isGuideShown() {
        return prefs.getBoolean("guide_shown", false);
    }

    public void setGuideShown() {
        putBoolean("guide_shown", true);
    }

    // ---- the translate languages

    public String getTransFromLang() {
        // "auto" by default, so the source language is detected from the text.
        return getString("trans_from", "auto");
    }

    public void setTransFromLang(String lang) {
        putString("trans_from", lang);
    }

    public String getTransToLang() {
        return getString("trans_to", "ara");
    }

    public void setTransToLang(String lang) {
        putString("trans_to", lang);
    }

    /** The recent source languages, comma-joined. */
    public String getRecentSrcLangs() {
        return getString("recent_from", "");
    }

    public void setRecentFromLanguages(String langs) {
        putString("recent_from", langs);
    }

    public String getRecentDstLangs() {
        return getString("recent_to", "");
    }

    public void setRecentToLanguages(String langs) {
        putString("recent_to", langs);
    }

    // ---- the interface language: a code of R.array.multi_language_locale_list, or the system's

    public String getLanguage() {
        return getString("language", "");
    }

    public void setLanguage(String code) {
        putString("language", code);
    }

    public boolean isAutoLanguage() {
        // With no stored flag, the app follows the system exactly when no language code is stored.
        return prefs.getBoolean("auto_language", getLanguage().isEmpty());
    }

    public void setAutoLanguage(boolean auto) {
        putBoolean("auto_language", auto);
    }

    /** The name of the interface language as the language screen lists it. */
    public String getLanguageName() {
        // The two arrays are read in the same order: names[i] is the name of codes[i].
        String[] names = context.getResources().getStringArray(R.array.multi_language_list);
        String[] codes = context.getResources().getStringArray(R.array.multi_language_locale_list);
        if (!isAutoLanguage()) {
            // Index 0 is the follow-system entry, so the search starts at 1; following the system,
            // or a code not in the list, gives names[0].
            for (int i = 1; i < codes.length; i++) {
                if (codes[i].equals(getLanguage())) {
                    return names[i];
                }
            }
        }
        return names[0];
    }

    // ---- the text size: 0 small, 1 normal, 2 large

    public int getTextSizeIndex() {
        // Normal (1) until a size is chosen.
        return prefs.getInt("text_size", 1);
    }

    public void setTextSizeIndex(int index) {
        putInt("text_size", index);
    }

    public void setLastTextSizeIndex(int index) {
        putInt("last_text_size", index);
    }

    // ---- the camera tutorials, each shown once

    public boolean shouldShowSmearTutorial() {
        // True until setSmearTutorialShown runs.
        return !prefs.getBoolean("smear_tutorial_shown", false);
    }

    public void setSmearTutorialShown() {
        putBoolean("smear_tutorial_shown", true);
    }

    /**
     * True until markFirstTimeDone stores the object tutorial as shown.
     */
    public boolean isFirstTime() {
        return !prefs.getBoolean("object_tutorial_shown", false);
    }

    public void markFirstTimeDone() {
        putBoolean("object_tutorial_shown", true);
    }
}
