/*
 * Serves one of four fixed image sequences to a pager, chosen by the type number given to the
 * constructor. getCount and instantiateItem each switch on that type: getCount returns the
 * matching page count, and instantiateItem picks the matching image array. A start button with a
 * click listener appears only on the last page of types 1 and 2.
 */
package com.baidu.dict.internal.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.util.Logger;

/**
 * Description:首页教学动画
 */
public class ObjectTeachAdapter extends PagerAdapter {
    /**
     * Type 1 images, five pages.
     */
    private static final int[] smearTeachAllImages;
    /**
     * Type 2 images, five pages.
     */
    private static final int[] objectImages;
    /**
     * Type 3 images, the four pages from object_3 onward.
     */
    private static final int[] objectTailImages;
    /**
     * Type 4 images, the last four teach pictures.
     */
    private static final int[] smearTeachShortImages;
    /**
     * Set in instantiateItem on each call; it stays null until the first page is built.
     */
    int[] currentImages = null;
    /**
     * Expected to be 1 to 4; any other value makes getCount return 0.
     */
    int teachType = 0;

    static {
        smearTeachAllImages = new int[]{R.drawable.smear_teach1, R.drawable.smear_teach2, R.drawable.smear_teach3, R.drawable.smear_teach4, R.drawable.smear_teach5};
        objectImages = new int[]{R.drawable.object_2, R.drawable.object_3, R.drawable.object_4, R.drawable.object_5, R.drawable.object_6};
        objectTailImages = new int[]{R.drawable.object_3, R.drawable.object_4, R.drawable.object_5, R.drawable.object_6};
        smearTeachShortImages = new int[]{R.drawable.smear_teach2, R.drawable.smear_teach3, R.drawable.smear_teach4, R.drawable.smear_teach5};
    }

    public ObjectTeachAdapter(int type) {
        teachType = type;
    }

    @Override
    public int getCount() {
        int result = 0;
        // Types 1 to 3 take their array's length. Type 4 returns the literal 4, which equals the
        // length of smearTeachShortImages. For example, type 2 gives 5 pages.
        switch (teachType) {
            case 1:
                result = smearTeachAllImages.length;
                break;
            case 2:
                result = objectImages.length;
                break;
            case 3:
                result = objectTailImages.length;
                break;
            case 4:
                result = 4;
                break;
            default:
                break;
        }
        return result;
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
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.guide_pager_item, null);

        ImageView guideImage = (ImageView) view.findViewById(R.id.guide_image);
        Logger.info("type==" + teachType);
        // Chooses the array with the same type mapping as getCount, so position stays within its
        // bounds.
        if (teachType == 1) {
            currentImages = smearTeachAllImages;
        } else if (teachType == 2) {
            currentImages = objectImages;
        } else if (teachType == 3) {
            currentImages = objectTailImages;
        } else if (teachType == 4) {
            currentImages = smearTeachShortImages;
        }
        guideImage.setImageResource(currentImages[position]);

        View startBtn = view.findViewById(R.id.guide_start_app_btn);
        // Type 1 and type 2 show the button on position 4, the last page. Types 3 and 4 never show
        // it, even on their last page.
        if (position == getCount() - 1 && teachType != 3 && teachType != 4) {
            startBtn.setVisibility(View.VISIBLE);
            startBtn.setOnClickListener(new ObjectTeachClickListener(this));
        } else {
            startBtn.setVisibility(View.GONE);
        }

        container.addView(view);
        return view;
    }


}
