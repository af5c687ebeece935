/*
 * Scroll listener that logs each scroll callback and closes the keyboard of the fragment's keyword
 * field.
 */
package com.baidu.dict.internal.fragment;

import android.widget.AbsListView;

import com.baidu.rp.lib.util.DensityUtil;
import com.baidu.rp.lib.util.Logger;

final class ListScrollListener implements AbsListView.OnScrollListener {

    final TranslateFragment fragment;

    ListScrollListener(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.log("onScrollStateChanged");
        // This runs whenever the scroll state changes, so the keyboard is hidden when scrolling
        // starts and again when it stops.
        DensityUtil.hideSoftInput(fragment.keywordsEdit);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger.log("onScroll");
    }
}
