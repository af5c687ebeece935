/*
 * Playback callback passed to SoundPlayer.play; it only keeps a reference to the
 * SoundClickListener that created it.
 */
package com.baidu.dict.internal.adapter;

final class SoundPlaybackListener implements com.baidu.dict.internal.util.PlaybackListener {

    final SoundClickListener owner;

    SoundPlaybackListener(SoundClickListener owner) {
        this.owner = owner;
    }
}
