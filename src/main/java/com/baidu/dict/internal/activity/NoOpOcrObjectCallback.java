package com.baidu.dict.internal.activity;

import com.baidu.dict.internal.util.PlaybackListener;

/** OcrObjectActivity's playback listener: it needs to hear nothing back. */
final class NoOpOcrObjectCallback implements PlaybackListener {
}
