/*
 * Gesture callbacks for ObjectGuideActivity in which only onScroll acts: a horizontal leftward
 * drag on the last guide page restarts MainActivity.
 */
package com.baidu.dict.internal.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A leftward drag on the last page starts the app. */
final class ObjectGuideGestureListener implements GestureDetector.OnGestureListener {

    final ObjectGuideActivity activity;

    ObjectGuideGestureListener(ObjectGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false leaves the down event unconsumed, so the touch listener lets the pager
        // handle it and normal paging still works.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the previous x minus the current x, so a positive value means the finger
        // moved left. The drag must also be more horizontal than vertical: distanceX 12 with
        // distanceY 5 passes, but 12 with 15 does not.
        if (activity.currentPage != activity.guideAdapter.getCount() - 1 || distanceX <= 0
                || Math.abs(distanceX) <= Math.abs(distanceY)) {
            return false;
        }
        MainActivity.restart(activity);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
