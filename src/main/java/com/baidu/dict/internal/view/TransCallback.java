/*
 * Parses the reply with DictionaryParser and fills the translate module only for a non-empty
 * result whose normalized query matches the one shown. It then updates or replaces
 * layout.transResult, shows or hides the detected-language row, starts the image load, and saves
 * history in MODE_TRANS.
 */
package com.baidu.dict.internal.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.TransResult;
import com.baidu.dict.internal.data.parser.DictionaryParser;
import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.rp.lib.http.JsonResponseHandler;
import com.baidu.rp.lib.util.SettingsPrefs;

import org.json.JSONObject;

/**
 * The answer of gettrans for the word shown (a late answer for an earlier word is dropped): the
 * online translation module, the detected source language when it differs from the one asked, and
 * the word's image. A translation shown for a word the dictionary lacks keeps its result for the
 * notebook star, and is kept in the translate history when the setting allows.
 */
final class TransCallback extends JsonResponseHandler {

    final DictWordDetailLayout layout;

    TransCallback(DictWordDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        TransResult result = DictionaryParser.parseTrans(response);
        // Both sides go through LanguageCheck.normalize, so queries that differ only in what
        // normalize changes still count as the shown word.
        if (TextUtils.isEmpty(result.getResult())
                || !LanguageCheck.normalize(result.getQuery()).equals(LanguageCheck.normalize(layout.shownQuery()))) {
            return;
        }
        HighlightTextUtil.setHighlightText(layout.dict_translate_content_tv,
                result.getResult().trim(), layout.dictionaryDao, layout.touchPoint);
        layout.translate_ly.setVisibility(View.VISIBLE);
        layout.dict_translate_module_ly.setVisibility(View.VISIBLE);
        layout.dict_translate_content_layout.setVisibility(View.VISIBLE);
        layout.translateExpanded = true;
        layout.dict_collapse_all_ly.setVisibility(View.VISIBLE);
        layout.dict_translate_module_icon_iv.setImageResource(R.drawable.ic_arrow_u);
        DictWordDetailLayout.updateBackground(layout.dict_translate_module_ly,
                layout.dict_translate_content_layout);

        // This updates the existing transResult object; the detected-language branch below may
        // replace that object in any mode.
        if (layout.mode == DictWordDetailLayout.MODE_TRANS) {
            layout.transResult.setResult(result.getResult().trim());
        }
        // Detection differs from the request when from is set and is not oldFrom. For example, a
        // from of en makes the label read the string resource named lang_en.
        if (!TextUtils.isEmpty(result.getFrom()) && !result.getFrom().equals(result.getOldFrom())) {
            layout.trans_detected_lang_layout.setVisibility(View.VISIBLE);
            layout.trans_detected_lang_text.setText(LanguageCheck.getStringByName(
                    layout.getContext(), "lang_" + result.getFrom()));
            // The new result keeps the query, stores the detected language as oldFrom, keeps the
            // original oldTo and carries the trimmed text.
            TransResult detected = new TransResult();
            detected.setQuery(result.getQuery());
            detected.setOldFrom(result.getFrom());
            detected.setOldTo(result.getOldTo());
            detected.setResult(result.getResult().trim());
            layout.transResult = detected;
        } else {
            layout.trans_detected_lang_layout.setVisibility(View.GONE);
        }

        // Image loading does not depend on the detected-language branch. An empty or missing image
        // leaves the image module as it was.
        if (!TextUtils.isEmpty(result.getImage())) {
            layout.loadOnlineImage(result.getImage(), layout.online_image);
        }

        // History is saved only in MODE_TRANS and only when the saveHistory preference is true. It
        // saves the parsed result, not the rebuilt one.
        if (layout.mode == DictWordDetailLayout.MODE_TRANS
                && SettingsPrefs.getBoolean(layout.getContext(), "saveHistory")) {
            layout.saveTransHistory(result);
        }
    }
}
