/*
 * A tap sets the pager held in the strip class's static field to the stored position. It reads
 * that pager from the class, not from the strip passed in.
 */
package com.baidu.dict.internal.view;

import android.view.View;

/** Shows the page of the tab tapped. */
final class IconClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip strip;
    final int position;

    IconClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PagerSlidingTabStrip.viewPager.setCurrentItem(position);
    }
}
