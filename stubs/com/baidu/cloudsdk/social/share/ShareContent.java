// Stand-in for the share SDK's message: its text, link and image.
package com.baidu.cloudsdk.social.share;

import android.net.Uri;

public class ShareContent {

    String content;
    String linkUrl;
    Uri imageUri;

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
