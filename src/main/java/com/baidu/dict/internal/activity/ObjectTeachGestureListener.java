/*
 * Gesture callbacks for ObjectTeachActivity in which only onScroll acts: a horizontal leftward
 * drag past the last tutorial page finishes the activity.
 */
package com.baidu.dict.internal.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A leftward drag on the last page closes the tutorial. */
final class ObjectTeachGestureListener implements GestureDetector.OnGestureListener {

    final ObjectTeachActivity activity;

    ObjectTeachGestureListener(ObjectTeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false leaves the down event unconsumed, so the pager still receives it and can
        // page normally.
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
        // A positive distanceX means leftward movement, and it must exceed the vertical distance:
        // 10 with 4 passes, while 10 with 10 does not, because the comparison is strict.
        if (activity.currentPage != activity.teachAdapter.getCount() - 1 || distanceX <= 0
                || Math.abs(distanceX) <= Math.abs(distanceY)) {
            return false;
        }
        activity.finish();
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
