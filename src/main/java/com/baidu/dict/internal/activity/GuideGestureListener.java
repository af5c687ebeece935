package com.baidu.dict.internal.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GuideGestureListener
    implements GestureDetector.OnGestureListener {

    final GuideActivity activity;

    GuideGestureListener(GuideActivity activity) {
        super();
        this.activity = activity;
    }

    public final boolean onDown(MotionEvent event) {
        return false;
    }

    public final boolean onFling(MotionEvent event, MotionEvent event1, float f, float f1) {
        return false;
    }

    public final void onLongPress(MotionEvent event) {
    }

    // Swiping on past the last guide page leaves the guide
    public final boolean onScroll(MotionEvent event, MotionEvent event1, float f, float f1) {
        // Leaves only on the last page with a positive distanceX larger than distanceY. That is a
        // mostly horizontal drag with the finger moving left.
        if (activity.currentPage != activity.pagerAdapter.getCount() - 1 || f <= 0.0F || Math.abs(f) <= Math.abs(f1)) {
            return false;
        } else {
            MainActivity.restart(activity);
            return true;
        }
    }

    public final void onShowPress(MotionEvent event) {
    }

    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
