/*
 * Forwards a long press on a history row to the adapter listener's onHistoryLongClick with that
 * row's entry. It reports the press as handled even when no listener is set.
 */
package com.baidu.dict.internal.adapter;

import android.view.View;

import com.baidu.dict.internal.data.model.DictAndTransHistory;

final class HistoryItemLongClickListener implements View.OnLongClickListener {
    final TransHistoryAdapter adapter;
    final int position;
    final DictAndTransHistory history;

    HistoryItemLongClickListener(TransHistoryAdapter adapter, int position, DictAndTransHistory history) {
        this.adapter = adapter;
        this.position = position;
        this.history = history;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The null check keeps long presses harmless before a listener is attached.
        if (adapter.listener != null) {
            adapter.listener.onHistoryLongClick(history);
        }
        // The long press is consumed, so no click follows it.
        return true;
    }
}
