/*
 * Handles the net-meaning reply for DictWordDetailLayout. Entries are joined into "word : mean"
 * lines, highlighted into the content view, and the module is shown expanded with the up arrow and
 * the collapse-all bar. An empty result goes through onFailure, which clears netPhraseLoaded and
 * hides the module.
 */
package com.baidu.dict.internal.view;

import android.view.View;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.rp.lib.http.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of getnetmeans: {"errno":0,"data":[{"word":..,"mean":..},..]}, one line per entry in
 * the net-meaning module; none hides it, and a late answer for an earlier word is dropped.
 */
final class NetMeanCallback extends JsonResponseHandler {

    final DictWordDetailLayout layout;

    NetMeanCallback(DictWordDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        JSONArray means = response.optJSONArray("data");
        StringBuilder text = new StringBuilder();
        // A missing data array ends the loop at once, so text stays empty and the failure path
        // runs.
        for (int i = 0; means != null && i < means.length(); i++) {
            JSONObject mean = means.optJSONObject(i);
            // Each entry's word must equal the normalized query now shown. One mismatch returns
            // without touching any view, so a reply for an earlier query leaves the current module
            // as it was.
            if (!mean.optString("word").equals(LanguageCheck.normalize(layout.shownQuery()))) {
                return;
            }
            // A newline goes between entries but not after the last, so two entries give "a : x",
            // a newline, then "b : y".
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(mean.optString("word")).append(" : ").append(mean.optString("mean"));
        }
        if (text.length() == 0) {
            // The failure path is reused with null arguments, and onFailure reads neither of them.
            onFailure(null, null);
            return;
        }
        HighlightTextUtil.setHighlightText(layout.dict_network_phrase_content_tv, text.toString(),
                layout.dictionaryDao, layout.touchPoint);
        layout.netPhraseLoaded = true;
        layout.dict_network_phrase_module_ly.setVisibility(View.VISIBLE);
        layout.dict_network_phrase_content_tv.setVisibility(View.VISIBLE);
        layout.dict_collapse_all_ly.setVisibility(View.VISIBLE);
        layout.dict_network_phrase_module_icon_iv.setImageResource(R.drawable.ic_arrow_u);
        DictWordDetailLayout.updateBackground(layout.dict_network_phrase_module_ly,
                layout.dict_network_phrase_content_tv);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        layout.netPhraseLoaded = false;
        layout.dict_network_phrase_module_ly.setVisibility(View.GONE);
        layout.dict_network_phrase_content_tv.setVisibility(View.GONE);
    }
}
