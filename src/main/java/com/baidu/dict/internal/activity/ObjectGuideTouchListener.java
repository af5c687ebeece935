/*
 * Routes the guide pager's touches through ObjectGuideActivity's gesture detector; events it
 * leaves unconsumed still reach the pager.
 */
package com.baidu.dict.internal.activity;

import android.view.MotionEvent;
import android.view.View;

/** Hands the pager's touches to the screen's gesture detector. */
final class ObjectGuideTouchListener implements View.OnTouchListener {

    final ObjectGuideActivity activity;

    ObjectGuideTouchListener(ObjectGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
