/*
 * Runs a full-screen guide of pages in a ViewPager with a circle indicator, over one wide
 * background image that pans as the pages scroll. onCreate scales the image to the screen height
 * and works out how far it shifts per page. The page-change listener then calls scrollBackground,
 * which rebuilds the matrix from the scale and the scroll offset. Touches on the pager go to a
 * separate listener, and a GestureDetector is kept in a package-private field.
 */
package com.baidu.dict.internal.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.GuidePagerAdapter;
import com.baidu.dict.internal.view.CirclePageIndicator;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.DensityUtil;

public class GuideActivity extends BaseActivity {

    GuidePagerAdapter pagerAdapter;
    ViewPager pager;
    private CirclePageIndicator pageIndicator;
    int currentPage;
    ImageView backgroundImage;
    private Bitmap background;
    Matrix matrix;
    float pageScrollWidth;
    GestureDetector gestureDetector;
    /**
     * Stays 1 unless there are two or more pages; it then becomes the screen-to-image height
     * ratio.
     */
    private float scale=1;

    /**
     * shifts the background image along with the page scroll
     */
    static void scrollBackground(GuideActivity activity, int position, float positionOffset) {
        // The image keeps its scale and the shift grows linearly. Example: position 1, offset 0.5
        // and pageScrollWidth 200 give -300 px. matrix exists only when there are two or more pages.
        activity.matrix.setScale(activity.scale, activity.scale);
        // setScale replaces the whole matrix, so translations from earlier scroll events do not
        // pile up.
        activity.matrix.postTranslate(-(position + positionOffset) * activity.pageScrollWidth, 0.0f);
        activity.backgroundImage.setImageMatrix(activity.matrix);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_layout);

        backgroundImage = (ImageView) findViewById(R.id.guide_background);

        pageIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
		pager = (ViewPager) findViewById(R.id.guide_pager);
		pagerAdapter = new GuidePagerAdapter();
        pager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(pager);
        pageIndicator.setOnPageChangeListener(new GuidePageChangeListener(this));

        int pageCount = pagerAdapter.getCount();
        // With one page there is nothing to pan, and pageCount - 1 below would be zero, so the
        // background setup is skipped.
        if (pageCount > 1) {
            background = BitmapFactory.decodeResource(getResources(),
                    R.drawable.app_guide1);
            matrix = new Matrix();
            backgroundImage.setImageBitmap(background);
            int height = DensityUtil.getScreenHeight();
            int width = DensityUtil.getScreenWidth();
            // Scaling by the height ratio makes the image fill the screen height, e.g. an 800 px
            // screen and a 1000 px tall image give 0.8.
            scale = height * 1.0f / background.getHeight();
            matrix.postScale(scale, scale);
            backgroundImage.setImageMatrix(matrix);
            // The overflow past the screen width is spread evenly over the page steps, e.g. a 1500
            // px wide image at scale 0.8 is 1200 px; minus a 480 px screen that leaves 720, and 4
            // pages give 240 px per page.
            pageScrollWidth = (background.getWidth() * scale - width)
                    / (pageCount - 1);
        }

        gestureDetector = new GestureDetector(this,
                new GuideGestureListener(this));
        gestureDetector.setIsLongpressEnabled(true);
        pager.setOnTouchListener(new GuideTouchListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
