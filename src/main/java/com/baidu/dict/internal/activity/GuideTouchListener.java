/*
 * Passes every touch on the guide to the activity's gesture detector, and reports the touch as
 * handled whenever the detector does.
 */
package com.baidu.dict.internal.activity;

import android.view.MotionEvent;
import android.view.View;

final class GuideTouchListener
    implements android.view.View.OnTouchListener {

    final GuideActivity activity;

    GuideTouchListener(GuideActivity activity) {
        super();
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
