package com.baidu.dict.internal.view;

import com.baidu.dict.internal.data.parser.DictionaryParser;
import com.baidu.rp.lib.http.JsonResponseHandler;

import org.json.JSONObject;

/**
 * The English Wikipedia's extract of an article: shown in the detail's English Wikipedia text; an
 * empty one hides it.
 */
final class EnExtractCallback extends JsonResponseHandler {

    final DictWordDetailLayout layout;

    EnExtractCallback(DictWordDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        String extract;
        String title;
        try {
            extract = DictionaryParser.parseWikiInfo(response);
            JSONObject pages = response.optJSONObject("query").optJSONObject("pages");
            title = pages.optJSONObject(pages.keys().next()).optString("title");
        } catch (RuntimeException e) {
            onFailure(e, null);
            return;
        }
        layout.showEnWikipedia(title, extract);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        layout.showEnWikipedia("", "");
    }
}
