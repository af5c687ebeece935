package com.baidu.dict.internal.view;

import android.view.ViewTreeObserver;

/** Once the tabs are laid out, scrolls the current one into view. */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PagerSlidingTabStrip strip;

    GlobalLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onGlobalLayout() {
        strip.tabsHolder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        strip.currentPosition = PagerSlidingTabStrip.viewPager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
