package com.baidu.rp.lib.http;

/** The callback type under the name the camera screens use. */
public interface HttpCallback extends RequestCallback {
}
