// Stand-in for the maker's statistics SDK: events are written to the log. No network.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public final class StatService {

    private StatService() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("StatService", eventId + " " + label);
    }
}
