/*
 * Pager callback that keeps the strip in step. Scroll events store the position and offset, scroll
 * the tab row and invalidate the holder so the indicator redraws. A selection restyles the tabs
 * and logs a StatService event. Each event is then forwarded to strip.pageChangeListener when one
 * is set.
 */
package com.baidu.dict.internal.view;

import android.support.v4.view.ViewPager;

import com.baidu.mobstat.StatService;

/**
 * Moves the strip's indicator with the pager, selects the tab of the page shown, counts the
 * visit, and passes every event on to the strip's own listener.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

    final PagerSlidingTabStrip strip;

    PageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.positionOffset = positionOffset;
        // The pixel offset is the page fraction times the current tab's width; halfway across a
        // 120-pixel tab gives 60.
        strip.scrollToChild(position,
                (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
        strip.tabsHolder.invalidate();
        if (strip.pageChangeListener != null) {
            strip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling settles, the tab row snaps to the current item with no offset, dropping
        // any fraction left by the drag.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(PagerSlidingTabStrip.viewPager.getCurrentItem(), 0);
        }
        if (strip.pageChangeListener != null) {
            strip.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        strip.currentPosition = position;
        strip.updateTabSelection();
        // tabEvents needs an entry for every page position. The same string is used as both the
        // event id and the label.
        StatService.onEvent(strip.getContext(), strip.tabEvents[position], strip.tabEvents[position]);
        if (strip.pageChangeListener != null) {
            strip.pageChangeListener.onPageSelected(position);
        }
    }
}
