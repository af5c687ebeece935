/*
 * Opens a two-item delete menu on a long press. It first records the pressed chip as the
 * fragment's selectedHistory, because the menu's listener is one shared instance that receives
 * only a position.
 */
package com.baidu.dict.internal.fragment;

import android.view.View;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.view.ListDialog;

/**
 * A history chip long-pressed on the home tab: a menu to delete it or all of them.
 */
final class HistoryLongClickListener implements View.OnLongClickListener {

    final DictAndTransFragment fragment;
    final DictAndTransHistory history;

    HistoryLongClickListener(DictAndTransFragment fragment, DictAndTransHistory history) {
        this.fragment = fragment;
        this.history = history;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Must be set before the menu can be answered; this field is the only link between the
        // chosen item and the pressed chip.
        fragment.selectedHistory = history;
        ListDialog dialog = new ListDialog(fragment.getActivity(), 2, new String[]{
                fragment.getString(R.string.menu_delete), fragment.getString(R.string.menu_delete_all)});
        dialog.show();
        dialog.setListItemListener(fragment.historyDeleteListener);
        // Returning true consumes the long press, so no click is delivered when the finger lifts.
        return true;
    }
}
