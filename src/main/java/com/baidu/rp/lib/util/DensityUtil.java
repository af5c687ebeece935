/*
 * Utilities for display metrics and unit conversion. Most read the metrics of the context kept by
 * BaseApplication, so they need that context to be set first. Those taking an Activity or View use
 * that object instead. The soft-keyboard helpers are included here.
 */
package com.baidu.rp.lib.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.rp.lib.base.BaseApplication;

/**
 * Screen sizes and unit conversions, read from the application context's display metrics.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    private static DisplayMetrics metrics() {
        return BaseApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values. Example: 3 dp
        // at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        // This works like dpToPx(int) but uses the given context's metrics.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(int dp) {
        return dpToPx(dp);
    }

    public static int pxToSp(int px) {
        // The division uses scaledDensity, so the user's font scale counts. Example: 42 px at 3.0
        // gives 14 sp.
        return (int) (px / metrics().scaledDensity + 0.5f);
    }

    public static int getStatusBarHeight(Activity activity) {
        // The platform dimension is looked up by name; when it is not found the id is 0 and the
        // result is 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The display's rotation in degrees: 0, 90, 180 or 270. */
    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                // Surface.ROTATION_0 and any unknown value give 0.
                return 0;
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is used, so the keyboard is hidden for whichever view's window this is.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view) {
        // Focus is requested first so that the keyboard attaches to this view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
