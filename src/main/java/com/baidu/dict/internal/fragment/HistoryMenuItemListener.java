/*
 * Routes the translate tab's row menu: position 0 deletes the row held in selectedHistory,
 * position 1 opens the clear-all confirmation, and other positions are ignored.
 */
package com.baidu.dict.internal.fragment;

import com.baidu.dict.internal.view.ListItemListener;

/**
 * The long-press menu of a history row: 0 deletes the row, 1 asks to delete them all.
 */
final class HistoryMenuItemListener implements ListItemListener {

    final TranslateFragment fragment;

    HistoryMenuItemListener(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        if (position == 0) {
            // Reads selectedHistory when the item is tapped, so it must still hold the
            // long-pressed row.
            fragment.deleteHistory(fragment.selectedHistory);
        } else if (position == 1) {
            fragment.showClearHistoryDialog();
        }
    }
}
