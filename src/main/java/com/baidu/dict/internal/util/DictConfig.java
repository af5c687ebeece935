package com.baidu.dict.internal.util;

import com.baidu.rp.lib.base.BaseApplication;

/** Where the app keeps its files. */
public final class DictConfig {

    /** The spell checker's word list, where DictApp copies model/app_sc.bin. */
    public static String spellCheckDataPath =
            BaseApplication.getContext().getDatabasePath("app_sc.bin").getAbsolutePath();

    private DictConfig() {
    }
}
