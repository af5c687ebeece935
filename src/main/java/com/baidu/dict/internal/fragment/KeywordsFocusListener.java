/*
 * When the input gains focus, its cursor is made visible and the history layout is shown; losing
 * focus changes nothing.
 */
package com.baidu.dict.internal.fragment;

import android.view.View;

/**
 * Focus on the input shows its cursor again and the history for its text.
 */
final class KeywordsFocusListener implements View.OnFocusChangeListener {

    final TranslateFragment fragment;

    KeywordsFocusListener(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.keywordsEdit.setCursorVisible(true);
            fragment.showHistoryLayout();
        }
    }
}
