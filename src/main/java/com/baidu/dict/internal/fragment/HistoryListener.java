/*
 * Bridges history-list actions to the translate fragment it holds: a click restores an entry's
 * text and language pair and translates it, while long-click, delete and favorite calls are handed
 * to the fragment's own methods.
 */
package com.baidu.dict.internal.fragment;

import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.listener.HistoryActionListener;

final class HistoryListener implements HistoryActionListener {

    final TranslateFragment fragment;

    HistoryListener(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHistoryClick(DictAndTransHistory history) {
        // A null entry is ignored, so neither the stat event nor a translation fires.
        if (history != null) {
            com.baidu.mobstat.StatService.onEvent(fragment.getActivity(), "trans_click_history", "【翻译】点击历史记录触发翻译");
            fragment.keywordsEdit.setText(history.getTransContent());
            // Text and language pair are both restored before translate, so the request uses the
            // history entry's values.
            fragment.setLanguages(history.getSourceLanguage(), history.getTargetLanguage());
            fragment.translate();
        }
    }

    @Override
    public final void onHistoryLongClick(DictAndTransHistory history) {
        // The entry's position comes from indexOf, which yields -1 when the entry is not in
        // historyList; no views are passed and the id is 0.
        fragment.onItemLongClick(null, null, fragment.historyList.indexOf(history), 0);
    }

    @Override
    public final void onHistoryDelete(DictAndTransHistory history) {
        fragment.deleteHistory(history);
    }

    @Override
    public final void onFavoriteClick(DictAndTransHistory history) {
        fragment.toggleFavorite(history);
    }
}
