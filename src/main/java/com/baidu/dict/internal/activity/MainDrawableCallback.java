/*
 * Runs a drawable's animation frames on the main activity's handler: scheduling posts the frame
 * runnable at its time, unscheduling removes it, and invalidation is ignored.
 */
package com.baidu.dict.internal.activity;

import android.graphics.drawable.Drawable;

final class MainDrawableCallback
    implements android.graphics.drawable.Drawable.Callback
{

    final MainActivity activity;

    MainDrawableCallback(MainActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void invalidateDrawable(Drawable drawable)
    {
    }

    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when)
    {
        // when is on the SystemClock.uptimeMillis base, the same base postAtTime expects.
        activity.mainHandler.postAtTime(runnable, when);
    }

    public final void unscheduleDrawable(Drawable drawable, Runnable runnable)
    {
        activity.mainHandler.removeCallbacks(runnable);
    }
}
