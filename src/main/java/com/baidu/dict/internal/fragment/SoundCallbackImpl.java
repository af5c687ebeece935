package com.baidu.dict.internal.fragment;

import com.baidu.dict.internal.util.PlaybackListener;

/**
 * The translate screen's playback listener; the screen waits for nothing from the player.
 */
final class SoundCallbackImpl implements PlaybackListener {
}
