/*
 * Builds the four pages of a first-run guide pager, each showing a fixed image. On the last page
 * it shows three buttons and gives each its own click listener. Each listener is built with this
 * adapter and the pager container; the other pages hide all three buttons.
 */
package com.baidu.dict.internal.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.dict.arabic.R;

/**
 * Description: 第一次进入APP的页面
 */
public class ObjectGuidePagerAdapter extends PagerAdapter {
    /**
     * The four drawables set both the page count and the image order.
     */
    private static final int[] guideImages;


    static {
        guideImages = new int[]{R.drawable.app_guide1, R.drawable.app_guide2, R.drawable.app_guide3, R.drawable.app_guide4};
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, then attached to the container at the end so the pager can
        // later remove it by identity.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.object_guide_pager_item, null);
        ImageView guideImage = (ImageView) view.findViewById(R.id.guide_image);
        guideImage.setImageResource(guideImages[position]);
        View startBtn = view.findViewById(R.id.guide_start_app_btn);
        View subBtn = view.findViewById(R.id.guide_start_app_btn2);
        View othersBtn = view.findViewById(R.id.guide_start_app_btn3);

        // On the last page (index 3) all three buttons become visible. Each gets a listener
        // carrying this adapter and the container.
        if (position == getCount() - 1) {
            startBtn.setVisibility(View.VISIBLE);
            startBtn.setOnClickListener(new ObjectGuideArabicClickListener(this, container));
            subBtn.setVisibility(View.VISIBLE);
            subBtn.setOnClickListener(new ObjectGuideEnglishClickListener(this, container));
            othersBtn.setVisibility(View.VISIBLE);
            othersBtn.setOnClickListener(new ObjectGuideChineseClickListener(this, container));
        } else {
            // Earlier pages use GONE rather than INVISIBLE, so the hidden buttons take no layout
            // space.
            startBtn.setVisibility(View.GONE);
            subBtn.setVisibility(View.GONE);
            othersBtn.setVisibility(View.GONE);
        }

        container.addView(view);
        return view;
    }


}
