/*
 * Shows a full-screen guide as a swipeable pager with a circle indicator kept in step with it.
 * Page changes, gestures and raw touches go to listener objects that are handed this activity.
 */
package com.baidu.dict.internal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.WindowManager;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.ObjectGuidePagerAdapter;
import com.baidu.dict.internal.view.CirclePageIndicator;
import com.baidu.rp.lib.base.BaseActivity;

public class ObjectGuideActivity extends BaseActivity {

    private CirclePageIndicator pagerIndicator;
    private ViewPager guidePager;
    ObjectGuidePagerAdapter guideAdapter;
    GestureDetector gestureDetector;
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.object_teach_layout);

        pagerIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
        guidePager = (ViewPager) findViewById(R.id.guide_pager);
        guideAdapter = new ObjectGuidePagerAdapter();
        guidePager.setAdapter(guideAdapter);
        pagerIndicator.setViewPager(guidePager);

        pagerIndicator.setOnPageChangeListener(new ObjectGuidePageListener(this));
        gestureDetector = new GestureDetector(this, new ObjectGuideGestureListener(this));
        // Long-press detection is switched on explicitly for the gesture listener.
        gestureDetector.setIsLongpressEnabled(true);
        guidePager.setOnTouchListener(new ObjectGuideTouchListener(this));
    }

    /**
     * Left empty, so the back key cannot close the guide.
     */
    @Override
    public void onBackPressed() {

    }
}
