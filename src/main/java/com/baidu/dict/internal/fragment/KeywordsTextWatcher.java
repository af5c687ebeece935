/*
 * After each edit, refreshes the translate tab from the input's trimmed text: button visibility,
 * the go button's state, the history filter and the language hint. The two earlier callbacks are
 * left empty.
 */
package com.baidu.dict.internal.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing shows the clear and sound buttons and enables the go button while there is text, hides
 * the detected-language hint, and lists the history rows that start with the text.
 */
final class KeywordsTextWatcher implements TextWatcher {

    final TranslateFragment fragment;

    KeywordsTextWatcher(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Trimming makes text of only spaces count as empty, so the buttons hide and go is
        // disabled.
        String text = s.toString().trim();
        boolean empty = text.length() == 0;
        fragment.clearKeywordsBtn.setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.playKeywordSoundBtn.setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.goTranslateBtn.setEnabled(!empty);
        // The adapter gets the trimmed keyword, so leading and trailing spaces do not change which
        // history rows match.
        fragment.historyAdapter.setKeyword(text);
        fragment.remindLangLayout.setVisibility(View.GONE);
        // Runs on every edit, including one that empties the field, so the history stays visible
        // while typing.
        fragment.showHistoryLayout();
    }
}
