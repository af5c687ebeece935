/*
 * Keeps the fragment in step with the sight-word pager. On each page selection it refreshes the
 * favourite star for that word and stores the index both as the card's tag and, as a string, in
 * SettingsPrefs.
 */
package com.baidu.dict.internal.fragment;

import android.support.v4.view.ViewPager;

import com.baidu.rp.lib.util.SettingsPrefs;

/**
 * A sight-word page turned to: its star, and its position kept ("sight_word_id", and the card's
 * tag) so the next visit goes on from the word after it.
 */
final class SightWordPageChangeListener implements ViewPager.OnPageChangeListener {

    final DictAndTransFragment fragment;

    SightWordPageChangeListener(DictAndTransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // sightWords must hold an entry for every page index, or get throws.
        fragment.refreshFavoriteState(fragment.sightWords.get(position));
        fragment.sightWordLayout.setTag(position);
        // Stores the decimal index as text: page 7 is saved as "7".
        SettingsPrefs.putString(fragment.getActivity(), "sight_word_id", String.valueOf(position));
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
