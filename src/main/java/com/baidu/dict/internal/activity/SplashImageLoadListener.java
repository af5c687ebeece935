/*
 * Logs each stage of a splash image load for debugging. No callback touches the view or the
 * bitmap, and only the completion message includes the tag given at construction.
 */
package com.baidu.dict.internal.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.rp.lib.util.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class SplashImageLoadListener implements ImageLoadingListener
{
    final SplashActivity activity;
    /**
     * Set once per listener, so each image load can get its own tag.
     */
    final String tag;

    SplashImageLoadListener(SplashActivity activity, String tag)
    {
        this.activity = activity;
        this.tag = tag;
    }

    public final void onLoadingStarted(String imageUri, View view)
    {
        Logger.debug("imagerloader started");
    }

    public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        Logger.debug("imagerloader failed");
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // The tag is appended with no separator, so the log reads "imagerloader complete" followed
        // directly by the tag.
        Logger.debug((new StringBuilder("imagerloader complete")).append(tag).toString());
    }

    public final void onLoadingCancelled(String imageUri, View view)
    {
        Logger.debug("imagerloader cancelled");
    }
}
