// Stand-in for the maker's cloud SDK's start-up, which the app calls once per process: there is
// no cloud here, so it does nothing.
package com.baidu.frontia;

import android.content.Context;

public final class FrontiaApplication {

    private FrontiaApplication() {
    }

    public static void initFrontiaApplication(Context context) {
    }
}
