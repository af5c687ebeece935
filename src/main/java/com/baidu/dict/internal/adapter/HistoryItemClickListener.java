/*
 * Forwards a tap on a history row to the adapter listener's onHistoryClick with that row's entry.
 * The listener is read from the adapter at click time, so one set after binding still receives the
 * tap; with no listener the tap does nothing.
 */
package com.baidu.dict.internal.adapter;

import android.view.View;

import com.baidu.dict.internal.data.model.DictAndTransHistory;

final class HistoryItemClickListener implements View.OnClickListener  {
    final TransHistoryAdapter adapter;
    final int position;
    final DictAndTransHistory history;

    HistoryItemClickListener(TransHistoryAdapter adapter, int position, DictAndTransHistory history) {
        this.adapter = adapter;
        this.position = position;
        this.history = history;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onHistoryClick(history);
        }
    }
}
