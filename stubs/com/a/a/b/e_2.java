// Stand-in under the obfuscated name the app calls: the builder of the image loader's display
// options (com.a.a.b.d_2), handed on to Universal Image Loader's DisplayImageOptions.Builder.
package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class e_2 {

    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** Keeps loaded images in memory. */
    public e_2 a() {
        builder.cacheInMemory(true);
        return this;
    }

    /** Whether the view is emptied before the image loads. */
    public e_2 a(boolean reset) {
        builder.resetViewBeforeLoading(reset);
        return this;
    }

    /** Keeps loaded images on disk. */
    public e_2 b() {
        builder.cacheOnDisk(true);
        return this;
    }

    /** Waits that many milliseconds before loading. */
    public e_2 a(int delayMillis) {
        builder.delayBeforeLoading(delayMillis);
        return this;
    }

    /** How the image is scaled. */
    public e_2 a(com.a.a.b.a.e scaleType) {
        builder.imageScaleType(scaleType.type);
        return this;
    }

    /** The options. */
    public d_2 c() {
        return new d_2(builder.build());
    }
}
