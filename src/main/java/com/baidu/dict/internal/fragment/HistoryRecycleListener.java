/*
 * A recycler listener for the translate tab's history list. Its callback does nothing with a row
 * moved to the scrap heap and leaves the view as it was.
 */
package com.baidu.dict.internal.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * A history row leaving the screen keeps nothing to release: its listeners are set again when it
 * is bound.
 */
final class HistoryRecycleListener implements AbsListView.RecyclerListener {

    final TranslateFragment fragment;

    HistoryRecycleListener(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
    }
}
