/*
 * Static helpers that read the push binding flag from the default shared preferences and read
 * string values from the app manifest's meta-data.
 */
package com.baidu.dict.internal.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * 推送相关工具类
 */
public final class PushUtils {

    public static boolean isPushBound(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context
                .getApplicationContext());
        // Reads the flag that PushMessageReceiver.onBind stores after a successful bind; a missing
        // key yields the empty default, so the result is false.
        return "ok".equalsIgnoreCase(settings.getString("push_bind_flag", ""));
    }

    public static String getMetaDataString(Context context, String iKey) {
        String value = null;
        // A null context or key, an unknown package, no meta-data bundle or an absent key each
        // leave the result null.
        if (context != null && iKey != null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = (appInfo != null) ? appInfo.metaData : null;

                if (bundle != null)
                    value = bundle.getString(iKey);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return value;
    }
}
