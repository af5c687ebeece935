/*
 * Singleton over the "app_settings" preferences, built on the application context so it can
 * outlive any activity. Each setter commits at once, so a read right after sees the value. The
 * download flag alone is a plain field and is lost when the process ends.
 */
package com.baidu.dict.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.rp.lib.base.BaseApplication;

/**
 * The drawer screens' stored state: the drawer item shown, the Koran chapter list's first row and
 * each chapter's reading place (a JSON of titleId to row). The text size is DbStateManager's.
 */
public final class AppSettings {

    /**
     * Created once; later calls ignore the context they pass.
     */
    private static AppSettings instance;

    private final Context context;
    private final SharedPreferences prefs;
    private boolean downloading;

    private AppSettings(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** The context may be null or not yet attached: the application context is used. */
    public static synchronized AppSettings getInstance(Context context) {
        // BaseApplication's context wins; the passed context is only asked for its application
        // context when none is registered.
        if (instance == null) {
            Context app = BaseApplication.getContext();
            if (app == null) {
                app = context.getApplicationContext();
            }
            instance = new AppSettings(app);
        }
        return instance;
    }

    public void setCurrentIndex(int index) {
        prefs.edit().putInt("current_index", index).commit();
    }

    public void setNotifyEnabled(boolean enabled) {
        prefs.edit().putBoolean("notify_enabled", enabled).commit();
    }

    /** True while the offline dictionary is downloading. */
    public boolean isDownloading() {
        return downloading;
    }

    public int getKoranChapter() {
        // 0 until a chapter is stored.
        return prefs.getInt("koran_chapter", 0);
    }

    public void setKoranChapter(int chapter) {
        prefs.edit().putInt("koran_chapter", chapter).commit();
    }

    /** The reading places, as DictionaryParser.getKoranSectionsJson wrote them; "" at first. */
    public String getPosition() {
        // Reads the same key saveKoranSections writes.
        return prefs.getString("koran_sections", "");
    }

    public void saveKoranSections(String json) {
        prefs.edit().putString("koran_sections", json).commit();
    }

    /** 0 small, 1 normal, 2 large: the text size chosen in the settings. */
    public int getTextSizeLevel() {
        // Read from DbStateManager, so both classes report one stored size.
        return DbStateManager.getInstance(context).getTextSizeIndex();
    }

    /** The drawer item shown; its row is highlighted. */
    public int getCurrentIndex() {
        return prefs.getInt("current_index", 0);
    }

    /** Set by OfflineDataDownloader; kept in memory, as a download ends with the process. */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
