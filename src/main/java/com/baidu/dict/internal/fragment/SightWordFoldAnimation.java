/*
 * Scales the sight-word card vertically. The direction is read from historyExpanded on every
 * frame.
 */
package com.baidu.dict.internal.fragment;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The home tab's sight-word card folding up when the history opens, and unfolding when it closes.
 */
final class SightWordFoldAnimation extends Animation {

    final DictAndTransFragment fragment;

    SightWordFoldAnimation(DictAndTransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // When expanded, the scale goes from 1 to 0 (time 0.25 gives 0.75); when collapsed, from 0
        // to 1. Only y is scaled, and because setScale has no pivot the card shrinks toward its
        // top edge.
        float scale = fragment.historyExpanded ? 1 - interpolatedTime : interpolatedTime;
        t.getMatrix().setScale(1, scale);
    }
}
