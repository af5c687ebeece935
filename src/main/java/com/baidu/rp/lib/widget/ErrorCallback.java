package com.baidu.rp.lib.widget;

/** CameraView's camera error callback. Nothing sets one, and no call of it is left in CameraView. */
public interface ErrorCallback {
}
