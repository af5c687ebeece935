/*
 * This listener carries no chip. HistoryLongClickListener stores the pressed chip in
 * selectedHistory before opening the menu, so position 0 depends on that field still being set.
 */
package com.baidu.dict.internal.fragment;

import com.baidu.dict.internal.view.ListItemListener;

/**
 * The home tab's menu of a history chip: 0 deletes the chip, 1 asks to delete them all.
 */
final class HistoryDeleteMenuListener implements ListItemListener {

    final DictAndTransFragment fragment;

    HistoryDeleteMenuListener(DictAndTransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        // Any position other than 0 or 1 does nothing.
        if (position == 0) {
            fragment.deleteSelectedHistory();
        } else if (position == 1) {
            fragment.showConfirmDialog();
        }
    }
}
