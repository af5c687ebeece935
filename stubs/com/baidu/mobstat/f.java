// Stand-in for the statistics SDK's event call under its obfuscated name: StatService.onEvent.
package com.baidu.mobstat;

import android.content.Context;

public final class f {

    private f() {
    }

    public static void a(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }
}
