/*
 * Slides the input bar vertically by its own height toward its resting place. The direction is
 * read from the fragment's historyExpanded flag on every frame, not fixed when the animation
 * starts.
 */
package com.baidu.dict.internal.fragment;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The home tab's input bar moving to its new place: up from its own height below when the
 * history opens, down from above when it closes.
 */
final class InputBarAnimation extends Animation {

    final DictAndTransFragment fragment;
    private int distance;

    InputBarAnimation(DictAndTransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The view's height is known only at initialization, and it becomes the slide distance.
        distance = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float from = fragment.historyExpanded ? distance : -distance;
        // The offset shrinks linearly to zero. With a height of 120 and the history expanded, it
        // starts 120 below, is 60 at the midpoint and 0 at the end; when collapsed it starts at
        // -120.
        t.getMatrix().setTranslate(0, from * (1 - interpolatedTime));
    }
}
