/*
 * Reads the version code and version name of the app's own package, through the context that
 * BaseApplication keeps, plus the device model from Build. Each call looks up the package info
 * again.
 */
package com.baidu.rp.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.rp.lib.base.BaseApplication;

/**
 * The installed app's version and the device's model.
 */
public final class AppInfo {

    private AppInfo() {
    }

    private static PackageInfo packageInfo() {
        // The context must already be set by BaseApplication; otherwise this call throws a
        // NullPointerException.
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this checked exception is rethrown as
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    public static int getAppVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
