/*
 * Works the same way as the source watcher, but for the target language. After an edit, a changed
 * stored target language pushes the previous toLang onto the recent target list, replaces toLang
 * and translates again.
 */
package com.baidu.dict.internal.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.dict.internal.util.LanguageListLoader;

import java.util.List;

final class TargetLanguageWatcher implements TextWatcher {

    final TranslateFragment fragment;

    TargetLanguageWatcher(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String recentLanguage = fragment.languagePrefs.getRecentDstLangs();
        String tempTo = fragment.languagePrefs.getTransToLang();
        if (!tempTo.equals(fragment.toLang)) {
            // An invalid stored value falls back to "ara" here, where the source side falls back
            // to "auto".
            if (LanguageCheck.isInvalid(tempTo)){
                tempTo = "ara";
            }
            List<String> idList = LanguageListLoader.split(recentLanguage);
            if (idList.contains(tempTo))
                idList.remove(tempTo);
            if (idList.contains(fragment.toLang))
                idList.remove(fragment.toLang);
            // Unlike the source side, the outgoing language is always put first; when that makes
            // four entries, the one at index 3 is dropped, keeping three.
            idList.add(0, fragment.toLang);
            if (idList.size() > 3)
                idList.remove(3);
            String lastUsedLanguages = LanguageListLoader.join(idList);
            fragment.languagePrefs.setRecentToLanguages(lastUsedLanguages);
            fragment.toLang = tempTo;
            fragment.translate();
        }
    }
}
