/*
 * Fragment-hosting base activity with a color lookup that reads from this activity's resources.
 */
package com.baidu.rp.lib.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host support fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {

    public int getColorCompat(int colorResId) {
        // This uses the Resources.getColor overload that takes no theme.
        return getResources().getColor(colorResId);
    }
}
