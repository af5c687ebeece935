/*
 * Turns a successful response body into a JSONObject for onSuccess; both methods are no-ops to
 * override.
 */
package com.baidu.rp.lib.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the body as a JSON object; a body that is not one goes to onFailure.
 */
public class JsonResponseHandler implements RequestCallback {

    @Override
    public void onResponse(int statusCode, String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            // A body that does not parse, including the "" that a response with no stream gives,
            // reaches onFailure with the JSONException and the raw text, and onSuccess is not
            // called.
            onFailure(e, content);
            return;
        }
        onSuccess(statusCode, json);
    }

    public void onSuccess(int statusCode, JSONObject response) {
    }

    @Override
    public void onFailure(Throwable error, String content) {
    }
}
