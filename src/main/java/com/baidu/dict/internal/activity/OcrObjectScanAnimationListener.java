/*
 * Hides OcrObjectActivity's scan line when its animation ends; animation start and repeat are
 * ignored.
 */
package com.baidu.dict.internal.activity;

import android.view.View;
import android.view.animation.Animation;

/** The scan line goes when its animation ends. */
final class OcrObjectScanAnimationListener implements Animation.AnimationListener {

    final OcrObjectActivity activity;

    OcrObjectScanAnimationListener(OcrObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only visibility changes, so the view remains in the layout and can be shown again.
        activity.scanLine.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
