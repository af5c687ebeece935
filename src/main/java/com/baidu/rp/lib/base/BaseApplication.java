/*
 * Keeps one static Context that helpers such as AppInfo and DensityUtil read. onCreate fills it,
 * and getContext returns null until onCreate or setContext has run.
 */
package com.baidu.rp.lib.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the helpers that are called without one.
 */
public class BaseApplication extends Application {

    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context) {
        if (context != null) {
            // The application context is preferred, so a short-lived activity passed in is not
            // held statically. The activity itself is kept only when no application context
            // exists. A null argument leaves the stored value unchanged.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContext(this);
    }
}
