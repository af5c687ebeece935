// Stand-in for the share SDK: there is no network here, so a share goes to the log and completes
// at once; the listener is told on the caller's thread.
package com.baidu.cloudsdk.social.share;

import android.content.Context;
import android.util.Log;

import com.baidu.cloudsdk.IBaiduListener;

public final class SocialShare {

    private static SocialShare instance;

    private SocialShare() {
    }

    public static synchronized SocialShare getInstance(Context context) {
        if (instance == null) {
            instance = new SocialShare();
        }
        return instance;
    }

    /** Frees the instance after a share. */
    public static synchronized void clean() {
        instance = null;
    }

    public void share(ShareContent content, String mediaType, IBaiduListener listener, boolean showUi) {
        Log.i("SocialShare", mediaType + ": " + content.content + " " + content.linkUrl
                + (content.imageUri == null ? "" : " " + content.imageUri));
        listener.onComplete();
    }
}
