// Stand-in under the obfuscated name the app calls: the image loader's configuration, handed on
// to Universal Image Loader.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class g_2 {

    final ImageLoaderConfiguration configuration;

    private g_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The default configuration. */
    public static g_2 a(Context context) {
        return new g_2(ImageLoaderConfiguration.createDefault(context));
    }
}
