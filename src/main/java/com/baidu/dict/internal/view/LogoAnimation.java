/*
 * An animation that makes the logo layout visible as soon as it is built, then ramps alpha from 0
 * to 1 with the interpolated time.
 */
package com.baidu.dict.internal.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/** Brings the dictionary's logo back: shown, and faded in. */
final class LogoAnimation extends Animation {

    final PagerSlidingTabStrip strip;
    final LinearLayout logoLayout;

    LogoAnimation(PagerSlidingTabStrip strip, LinearLayout logoLayout) {
        this.strip = strip;
        this.logoLayout = logoLayout;
        // Visibility is set at construction rather than when the animation starts, so the layout
        // is visible before any frame runs.
        logoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.setAlpha(interpolatedTime);
    }
}
