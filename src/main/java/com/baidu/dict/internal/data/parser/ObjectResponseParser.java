/*
 * Turns the recognition service's JSON text into one ObjectTranslateResult per element of data, in
 * order.
 */
package com.baidu.dict.internal.data.parser;

import com.baidu.dict.internal.data.model.ObjectTranslateResult;
import com.baidu.rp.lib.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the object camera's answer: {errno, data: [{src, dst, from, to}]}. */
public class ObjectResponseParser {

    /** The results; null when errno is not 0, nothing was recognised, or the answer is not JSON. */
    public static List<ObjectTranslateResult> parseObject(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray data = json.optJSONArray("data");
            // optInt reads a missing errno as 0, so only an explicit non-zero code rejects the
            // answer. A missing or empty data array also gives null, never an empty list.
            if (json.optInt("errno") != 0 || data == null || data.length() == 0) {
                return null;
            }
            List<ObjectTranslateResult> results = new ArrayList<ObjectTranslateResult>();
            for (int i = 0; i < data.length(); i++) {
                // getJSONObject throws when an element is not an object, and the catch below then
                // returns null for the whole answer instead of skipping that item.
                JSONObject item = data.getJSONObject(i);
                ObjectTranslateResult result = new ObjectTranslateResult();
                result.setSrc(item.optString("src"));
                result.setDst(item.optString("dst"));
                result.setFrom(item.optString("from"));
                result.setTo(item.optString("to"));
                results.add(result);
            }
            return results;
        } catch (JSONException e) {
            Logger.warn("object answer: " + e);
            return null;
        }
    }
}
