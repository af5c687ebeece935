/*
 * Universal Image Loader callback for the word-detail image. Success shows both module layouts,
 * marks the module expanded, shows the collapse-all bar, sets the up arrow and refreshes the
 * backgrounds. Failure hides both layouts, and start and cancel do nothing.
 */
package com.baidu.dict.internal.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.dict.arabic.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The online image of the word detail: its module opens once the image has loaded and goes away
 * when it fails.
 */
final class OnlineImageLoadingListener implements ImageLoadingListener {

    final DictWordDetailLayout layout;
    final ImageView imageView;

    OnlineImageLoadingListener(DictWordDetailLayout layout, ImageView imageView) {
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failure changes only visibility; onlineImageExpanded and the collapse-all bar keep
        // whatever state they had.
        layout.dict_online_image_ly.setVisibility(View.GONE);
        layout.dict_online_image_content_ly.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        layout.dict_online_image_ly.setVisibility(View.VISIBLE);
        layout.dict_online_image_content_ly.setVisibility(View.VISIBLE);
        // The flag is set together with the up arrow below, so the header's toggle state matches
        // what is drawn.
        layout.onlineImageExpanded = true;
        layout.dict_collapse_all_ly.setVisibility(View.VISIBLE);
        layout.dict_online_image_icon.setImageResource(R.drawable.ic_arrow_u);
        DictWordDetailLayout.updateBackground(layout.dict_online_image_ly,
                layout.dict_online_image_content_ly);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
