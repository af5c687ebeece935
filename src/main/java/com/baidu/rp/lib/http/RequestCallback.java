package com.baidu.rp.lib.http;

/**
 * What HttpRequester calls back, always on the main thread: onStart, then onResponse with the
 * body of a 2xx answer or onFailure, then onFinish.
 */
public interface RequestCallback {

    default void onStart() {
    }

    default void onResponse(int statusCode, String content) {
    }

    default void onFailure(Throwable error, String content) {
    }

    default void onFinish() {
    }
}
