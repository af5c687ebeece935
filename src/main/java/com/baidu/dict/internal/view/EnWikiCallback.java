package com.baidu.dict.internal.view;

import com.baidu.rp.lib.http.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The English Wikipedia's language links of the word: the Arabic article it links to is asked
 * for its extract; with none, the Arabic Wikipedia text is hidden.
 */
final class EnWikiCallback extends JsonResponseHandler {

    final DictWordDetailLayout layout;

    EnWikiCallback(DictWordDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        JSONObject query = response.optJSONObject("query");
        JSONObject pages = query == null ? null : query.optJSONObject("pages");
        for (Iterator<String> keys = pages == null ? null : pages.keys(); keys != null && keys.hasNext(); ) {
            JSONArray links = pages.optJSONObject(keys.next()).optJSONArray("langlinks");
            for (int i = 0; links != null && i < links.length(); i++) {
                JSONObject link = links.optJSONObject(i);
                if ("ar".equals(link.optString("lang"))) {
                    DictWordDetailLayout.networkClient.request("http://ar.wikipedia.org/w/api.php?",
                            DictWordDetailLayout.buildExtractParams(link.optString("*")),
                            layout.arExtractCallback);
                    return;
                }
            }
        }
        layout.showArWikipedia("", "");
    }

    @Override
    public void onFailure(Throwable error, String content) {
        layout.showArWikipedia("", "");
    }
}
