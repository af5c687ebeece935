/*
 * Shows a fixed row of four image pages, inflating a page layout for each and placing a start
 * button on the last page only. The pager adds and removes the page views itself, and each page
 * view is also the key the pager uses to track it.
 */
package com.baidu.dict.internal.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.dict.arabic.R;

/**
 * 导航页ViewPager适配器
 */
public class GuidePagerAdapter extends PagerAdapter {
    /**
     * Page count and image order both come from this array, so adding a drawable here adds a page.
     */
    private static final int[] guideImages;

    static {
        guideImages = new int[]{R.drawable.object_1, R.drawable.object_2, R.drawable.object_3, R.drawable.object_4};
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, then attached through container.addView below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.guide_pager_item, null);

        ImageView guideImage = (ImageView) view.findViewById(R.id.guide_image);
        guideImage.setImageResource(guideImages[position]);

        View startBtn = view.findViewById(R.id.guide_start_app_btn);
        // Only the final page, index 3 here, shows the button and gets a click listener tied to
        // this adapter; the others hide it with GONE so it takes no space.
        if (position == getCount() - 1) {
            startBtn.setVisibility(View.VISIBLE);
            startBtn.setOnClickListener(new GuideStartClickListener(this));
        } else {
            startBtn.setVisibility(View.GONE);
        }

        container.addView(view);
        return view;
    }


}
