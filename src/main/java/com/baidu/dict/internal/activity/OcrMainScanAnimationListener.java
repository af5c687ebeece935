/*
 * Hides OcrMainActivity's scan line when its animation ends; animation start and repeat are
 * ignored.
 */
package com.baidu.dict.internal.activity;

import android.view.View;
import android.view.animation.Animation;

/** The scan line goes when its animation ends. */
final class OcrMainScanAnimationListener implements Animation.AnimationListener {

    final OcrMainActivity activity;

    OcrMainScanAnimationListener(OcrMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only visibility changes, so the view stays in the layout and can be shown again.
        activity.scanLine.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
