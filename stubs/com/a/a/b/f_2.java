// Stand-in under the obfuscated name the app calls: the image loader, handed on to Universal
// Image Loader.
package com.a.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class f_2 {

    private static final f_2 INSTANCE = new f_2();

    /** The loader. */
    public static f_2 a() {
        return INSTANCE;
    }

    /** Initialises the loader with a configuration. */
    public void a(g_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** Shows the image at uri in the view, telling the listener how the load goes. */
    public void a(String uri, ImageView view, com.a.a.b.f.a_2 listener) {
        a(uri, view, null, listener);
    }

    /** The same, with display options (null: the defaults). */
    public void a(String uri, ImageView view, d_2 options, final com.a.a.b.f.a_2 listener) {
        ImageLoader.getInstance().displayImage(uri, view, options == null ? null : options.options,
                new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                listener.a();
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason reason) {
                listener.b();
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap image) {
                listener.c();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                listener.d();
            }
        });
    }
}
