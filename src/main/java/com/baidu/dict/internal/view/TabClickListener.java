/*
 * A tap on the tab already shown first resets that page's view through the strip, but only when
 * its fragment is a DictionaryFragment with a view. Every tap then moves the static pager to this
 * position.
 */
package com.baidu.dict.internal.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.dict.internal.fragment.DictionaryFragment;

/**
 * Shows the page of the tab tapped; tapping the dictionary tab while it shows takes it back to its
 * home.
 */
final class TabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Fragment current = strip.getCurrentFragment();
        if (PagerSlidingTabStrip.viewPager.getCurrentItem() == position
                && current instanceof DictionaryFragment && current.getView() != null) {
            strip.resetDictionaryView(current.getView());
        }
        PagerSlidingTabStrip.viewPager.setCurrentItem(position);
    }
}
