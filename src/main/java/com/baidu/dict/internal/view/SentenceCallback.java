/*
 * Passes the sentence array to showNetworkMeaning as JSON text. An absent array, an empty array
 * and a failed request all pass an empty string, so the layout gets a single signal for no
 * sentences.
 */
package com.baidu.dict.internal.view;

import com.baidu.rp.lib.http.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of getsentence: {"errno":0,"data":[{"src":..,"dst":..},..]}. The sentences go to the
 * example-sentence module; none hides it.
 */
final class SentenceCallback extends JsonResponseHandler {

    final DictWordDetailLayout layout;

    SentenceCallback(DictWordDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        JSONArray sentences = response.optJSONArray("data");
        layout.showNetworkMeaning(sentences == null || sentences.length() == 0 ? ""
                : sentences.toString());
    }

    @Override
    public void onFailure(Throwable error, String content) {
        layout.showNetworkMeaning("");
    }
}
