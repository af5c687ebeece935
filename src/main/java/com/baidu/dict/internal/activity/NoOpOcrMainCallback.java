package com.baidu.dict.internal.activity;

import com.baidu.dict.internal.util.PlaybackListener;

/** OcrMainActivity's playback listener: it needs to hear nothing back. */
final class NoOpOcrMainCallback implements PlaybackListener {
}
