/*
 * Lets a horizontal swipe past the last guide page leave the guide. Only onScroll acts: it
 * restarts the main activity when the pager is on its final page and the drag is mostly
 * horizontal.
 */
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

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public final void onLongPress(MotionEvent event) {
    }

    // Swiping on past the last guide page leaves the guide
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the old x minus the new x, so a positive value is a finger moving left. For
        // example, on index 3 of 4 pages, distanceX 12 with distanceY 5 leaves the guide, but
        // distanceY 20 keeps it.
        if (activity.currentPage != activity.pagerAdapter.getCount() - 1 || distanceX <= 0.0F || Math.abs(distanceX) <= Math.abs(distanceY)) {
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
