// Stand-in under the obfuscated name the app calls: how the image loader scales an image, handed
// on to Universal Image Loader's ImageScaleType.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e {
    EXACTLY_STRETCHED(ImageScaleType.EXACTLY_STRETCHED);

    public final ImageScaleType type;

    e(ImageScaleType type) {
        this.type = type;
    }
}
