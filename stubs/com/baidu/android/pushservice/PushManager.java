// Stand-in for the maker's push service: startWork binds at once, on this device, and tells the
// app's push receiver the result as the service would. No network.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

public final class PushManager {

    private PushManager() {
    }

    /** Binds with the app's api key; a missing key fails with error 30602. */
    public static void startWork(Context context, int loginType, String apiKey) {
        // loginType is ignored, and channel_id and user_id are made on the device, where the real
        // service assigns both.
        Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", apiKey == null || apiKey.isEmpty() ? 30602 : 0);
        intent.putExtra("app_id", apiKey);
        intent.putExtra("user_id", Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        intent.putExtra("channel_id", context.getPackageName());
        intent.putExtra("request_id", String.valueOf(System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }
}
