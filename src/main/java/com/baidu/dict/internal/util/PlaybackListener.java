package com.baidu.dict.internal.util;

/**
 * Marks the object a caller hands to the sound player; the player calls nothing on it.
 */
public interface PlaybackListener {
}
