/*
 * After each edit of the watched field, it compares the stored source language with the fragment's
 * current one. On a change, it moves the outgoing language to the front of the recent source list,
 * adopts the new language and translates again.
 */
package com.baidu.dict.internal.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.dict.internal.util.LanguageListLoader;

import java.util.List;

final class SourceLanguageWatcher implements TextWatcher {

    final TranslateFragment fragment;

    SourceLanguageWatcher(TranslateFragment fragment) {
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
        String recentLanguage = fragment.languagePrefs.getRecentSrcLangs();
        String tempFrom = fragment.languagePrefs.getTransFromLang();
        // The edited text itself is unused; nothing happens while the stored language still equals
        // fromLang.
        if (!tempFrom.equals(fragment.fromLang)) {
            if(LanguageCheck.isInvalid(tempFrom)){
                tempFrom="auto";
            }
            List<String> idList = LanguageListLoader.split(recentLanguage);
            if (idList.contains(tempFrom))
                idList.remove(tempFrom);
            if (idList.contains(fragment.fromLang))
                idList.remove(fragment.fromLang);
            // For example, with recent [a,b,c], leaving x for y: y and x are removed and x goes
            // first, giving [x,a,b,c]; then index 3 is dropped, leaving [x,a,b]. An outgoing
            // "auto" is not added.
            if(!fragment.fromLang.equals("auto"))
                idList.add(0, fragment.fromLang);
            if (idList.size() > 3)
                idList.remove(3);
            String lastUsedLanguages = LanguageListLoader.join(idList);
            fragment.languagePrefs.setRecentFromLanguages(lastUsedLanguages);
            fragment.fromLang = tempFrom;
            fragment.translate();
        }
    }
}
