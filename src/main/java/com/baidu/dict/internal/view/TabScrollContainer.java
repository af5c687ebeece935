/*
 * A HorizontalScrollView whose onDraw hands the canvas to the strip's drawIndicator after its own
 * drawing.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.HorizontalScrollView;

/** Scrolls the tabs sideways and draws the strip's indicator under them. */
final class TabScrollContainer extends HorizontalScrollView {

    final PagerSlidingTabStrip strip;

    TabScrollContainer(PagerSlidingTabStrip strip, Context context) {
        super(context);
        this.strip = strip;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A ViewGroup draws its children after onDraw returns, so the indicator painted here lies
        // beneath the tab views.
        strip.drawIndicator(canvas);
    }
}
