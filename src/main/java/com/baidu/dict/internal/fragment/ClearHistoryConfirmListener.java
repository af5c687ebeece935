/*
 * Holds its TranslateFragment and, on the left button, clears first and refreshes second, so the
 * reloaded list is read after the rows are gone.
 */
package com.baidu.dict.internal.fragment;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.ClearHistoryListener;

/**
 * The confirm button of the clear-history dialog deletes every translate row and reloads the
 * list; the cancel button does nothing.
 */
final class ClearHistoryConfirmListener implements ClearHistoryListener {

    final TranslateFragment fragment;

    ClearHistoryConfirmListener(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(int viewId) {
        if (viewId == R.id.dialog_left_btn_tv) {
            fragment.clearTransHistory();
            fragment.refreshHistory();
        }
    }
}
