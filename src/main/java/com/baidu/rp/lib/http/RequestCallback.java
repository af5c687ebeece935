/*
 * Both callbacks default to no-ops, so implementers override only the ones they need.
 */
package com.baidu.rp.lib.http;

/**
 * What HttpRequester calls back, always on the main thread: onResponse with the body of a 2xx
 * answer, or onFailure.
 */
public interface RequestCallback {

    default void onResponse(int statusCode, String content) {
    }

    default void onFailure(Throwable error, String content) {
    }
}
