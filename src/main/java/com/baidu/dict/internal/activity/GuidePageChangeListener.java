/*
 * Feeds ViewPager motion into the guide's background scroll and records the selected page in
 * currentPage, which GuideGestureListener compares with the last index.
 */
package com.baidu.dict.internal.activity;

import android.support.v4.view.ViewPager;

final class GuidePageChangeListener
    implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onPageScrollStateChanged(int state) {
        // State 0 is SCROLL_STATE_IDLE, and redrawing the settled page at offset 0 removes any
        // leftover fractional offset.
        if (state == 0) {
            GuideActivity.scrollBackground(activity, activity.pager.getCurrentItem(), 0.0F);
        }
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        GuideActivity.scrollBackground(activity, position, positionOffset);
    }

    public final void onPageSelected(int position) {
        activity.currentPage = position;
    }
}
