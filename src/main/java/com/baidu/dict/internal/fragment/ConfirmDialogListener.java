/*
 * Forwards only the left button id to DictAndTransFragment.deleteAllHistory; the dialog's other
 * button passes through with no effect.
 */
package com.baidu.dict.internal.fragment;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.ClearHistoryListener;

/**
 * The confirm button of the home tab's clear-history dialog deletes all the history.
 */
final class ConfirmDialogListener implements ClearHistoryListener {

    final DictAndTransFragment fragment;

    ConfirmDialogListener(DictAndTransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(int viewId) {
        if (viewId == R.id.dialog_left_btn_tv) {
            fragment.deleteAllHistory();
        }
    }
}
