package com.baidu.dict.internal.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The strip's pages: its fragments and titles. Empty until setTabData has run.
 */
final class FragmentTabAdapter extends FragmentPagerAdapter implements TabProvider {

    final PagerSlidingTabStrip strip;

    FragmentTabAdapter(PagerSlidingTabStrip strip, FragmentManager fm) {
        super(fm);
        this.strip = strip;
    }

    @Override
    public int getCount() {
        return strip.fragments == null ? 0 : strip.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return strip.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return strip.titles[position];
    }

    @Override
    public int getPageIconResId(int position) {
        return 0;
    }
}
