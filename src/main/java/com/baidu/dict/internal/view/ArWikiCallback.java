package com.baidu.dict.internal.view;

import com.baidu.rp.lib.http.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The Arabic Wikipedia's language links of the word: the English article it links to is asked
 * for its extract; with none, the English Wikipedia text is hidden.
 */
final class ArWikiCallback extends JsonResponseHandler {

    final DictWordDetailLayout layout;

    ArWikiCallback(DictWordDetailLayout layout) {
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
                if ("en".equals(link.optString("lang"))) {
                    DictWordDetailLayout.networkClient.request("http://en.wikipedia.org/w/api.php?",
                            DictWordDetailLayout.buildExtractParams(link.optString("*")),
                            layout.enExtractCallback);
                    return;
                }
            }
        }
        layout.showEnWikipedia("", "");
    }

    @Override
    public void onFailure(Throwable error, String content) {
        layout.showEnWikipedia("", "");
    }
}
