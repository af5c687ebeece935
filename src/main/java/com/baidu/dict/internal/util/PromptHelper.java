package com.baidu.dict.internal.util;

import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.base.BaseApplication;

/**
 * The drawer's hint, told once when the drawer opens over the dictionary or translation, and
 * again only after reset (the home input cleared or a result left).
 */
public final class PromptHelper {

    private static boolean drawerTipShown;

    private PromptHelper() {
    }

    public static void showDrawerTip() {
        if (!drawerTipShown) {
            drawerTipShown = true;
            Toast.makeText(BaseApplication.getContext(), R.string.drawer_tip, Toast.LENGTH_SHORT).show();
        }
    }

    public static void reset() {
        drawerTipShown = false;
    }
}
