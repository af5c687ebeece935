package com.baidu.rp.lib.http;

/** The callback type under the name the feedback screen uses. */
public interface ResponseCallback extends RequestCallback {
}
