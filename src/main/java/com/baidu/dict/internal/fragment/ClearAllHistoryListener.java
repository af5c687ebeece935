/*
 * Holds its AppSettingsFragment and forwards only the dialog_left_btn_tv id to clearHistory; any
 * other button id passes through with no effect.
 */
package com.baidu.dict.internal.fragment;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.ClearHistoryListener;

/**
 * Confirm in the clear-history dialog empties the dictionary and translation histories.
 */
final class ClearAllHistoryListener implements ClearHistoryListener {

    final AppSettingsFragment fragment;

    ClearAllHistoryListener(AppSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(int viewId) {
        if (viewId == R.id.dialog_left_btn_tv) {
            fragment.clearHistory();
        }
    }
}
