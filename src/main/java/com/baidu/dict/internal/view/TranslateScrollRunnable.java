/*
 * Reuses WikiScrollRunnable.scrollToShow on the translate content layout, scrolling down only when
 * that layout's bottom is below the visible area.
 */
package com.baidu.dict.internal.view;

/**
 * Scrolls the word detail so the opened online translation ends on screen.
 */
final class TranslateScrollRunnable implements Runnable {

    final DictWordDetailLayout layout;

    TranslateScrollRunnable(DictWordDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        WikiScrollRunnable.scrollToShow(layout.scrollview, layout.dict_translate_content_layout);
    }
}
