package com.baidu.dict.internal.view;

import android.view.View;
import android.widget.ImageView;

import com.baidu.dict.arabic.R;

/**
 * The online image of the word detail: its module opens once the image has loaded and goes away
 * when it fails.
 */
final class OnlineImageLoadingListener implements com.a.a.b.f.a_2 {

    final DictWordDetailLayout layout;
    final ImageView imageView;

    OnlineImageLoadingListener(DictWordDetailLayout layout, ImageView imageView) {
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        layout.dict_online_image_ly.setVisibility(View.GONE);
        layout.dict_online_image_content_ly.setVisibility(View.GONE);
    }

    @Override
    public void c() {
        layout.dict_online_image_ly.setVisibility(View.VISIBLE);
        layout.dict_online_image_content_ly.setVisibility(View.VISIBLE);
        layout.onlineImageExpanded = true;
        layout.dict_collapse_all_ly.setVisibility(View.VISIBLE);
        layout.dict_online_image_icon.setImageResource(R.drawable.ic_arrow_u);
        DictWordDetailLayout.updateBackground(layout.dict_online_image_ly,
                layout.dict_online_image_content_ly);
    }

    @Override
    public void d() {
    }
}
