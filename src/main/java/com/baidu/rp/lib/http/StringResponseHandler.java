/*
 * Passes a successful response body through unchanged; onSuccess and onFailure are empty hooks to
 * override.
 */
package com.baidu.rp.lib.http;

/**
 * Hands the body on as it came, a String.
 */
public class StringResponseHandler implements RequestCallback {

    @Override
    public void onResponse(int statusCode, String content) {
        onSuccess(statusCode, (Object) content);
    }

    public void onSuccess(int statusCode, Object content) {
    }

    @Override
    public void onFailure(Throwable error, String content) {
    }
}
