/*
 * Copies the selected page into ObjectTeachActivity.currentPage. The teach gesture listener reads
 * it to decide whether the tutorial is on its last page, where a leftward drag closes it.
 */
package com.baidu.dict.internal.activity;

import android.support.v4.view.ViewPager;

/** Keeps the screen's current page. */
final class ObjectTeachPageListener implements ViewPager.OnPageChangeListener {

    final ObjectTeachActivity activity;

    ObjectTeachPageListener(ObjectTeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
