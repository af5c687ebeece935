/*
 * Each history chip gets its own listener that carries its entry. A tap hands that entry back to
 * the fragment, which shows its result again.
 */
package com.baidu.dict.internal.fragment;

import android.view.View;

import com.baidu.dict.internal.data.model.DictAndTransHistory;

/**
 * A history chip tapped on the home tab: its result again.
 */
final class HistoryClickListener implements View.OnClickListener {

    final DictAndTransFragment fragment;
    final DictAndTransHistory history;

    HistoryClickListener(DictAndTransFragment fragment, DictAndTransHistory history) {
        this.fragment = fragment;
        this.history = history;
    }

    @Override
    public final void onClick(View v) {
        fragment.showHistoryResult(history);
    }
}
