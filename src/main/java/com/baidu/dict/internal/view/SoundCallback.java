/*
 * Has only an empty constructor and declares nothing beyond PlaybackListener.
 */
package com.baidu.dict.internal.view;

import com.baidu.dict.internal.util.PlaybackListener;

/**
 * The word detail's pronunciation listener; playback reports nothing back.
 */
final class SoundCallback implements PlaybackListener {

    SoundCallback() {
    }
}
