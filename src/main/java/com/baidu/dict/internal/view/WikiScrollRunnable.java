/*
 * Scrolls the word-detail ScrollView through scrollToShow, which TranslateScrollRunnable also
 * uses. It targets dict_wikipedia_en_layout when that is visible and dict_wikipedia_ara_layout
 * otherwise.
 */
package com.baidu.dict.internal.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scrolls the word detail so the opened Wikipedia texts end on screen.
 */
final class WikiScrollRunnable implements Runnable {

    final DictWordDetailLayout layout;

    WikiScrollRunnable(DictWordDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        View shown = layout.dict_wikipedia_en_layout.getVisibility() == View.VISIBLE
                ? layout.dict_wikipedia_en_layout : layout.dict_wikipedia_ara_layout;
        scrollToShow(layout.scrollview, shown);
    }

    /** Scrolls down just enough for the view's bottom to be on screen. */
    static void scrollToShow(ScrollView scrollView, View view) {
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // Converts the view's own rect into the scroll view's content coordinates, so rect.bottom
        // is measured from the top of the scrolled content.
        scrollView.offsetDescendantRectToMyCoords(view, rect);
        // This is the scroll position that puts the view's bottom at the viewport's bottom; a
        // bottom of 1500 in a 600-high scroll view gives 900.
        int target = rect.bottom - scrollView.getHeight();
        // It only scrolls down. If scrollY is already 900 or more, the bottom is on screen and
        // nothing moves.
        if (target > scrollView.getScrollY()) {
            scrollView.smoothScrollTo(0, target);
        }
    }
}
