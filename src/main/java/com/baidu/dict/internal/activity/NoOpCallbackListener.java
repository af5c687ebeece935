/*
 * A PlaybackListener that adds no behaviour of its own.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.internal.util.PlaybackListener;

final class NoOpCallbackListener
    implements PlaybackListener {

    NoOpCallbackListener() {
        super();
    }
}
