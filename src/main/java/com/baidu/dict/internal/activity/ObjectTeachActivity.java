/*
 * Shows a full-screen tutorial pager whose pages come from an adapter chosen by the intent's
 * "type" extra. A circle indicator follows the pager, and listener objects handed this activity
 * handle page changes, gestures and touches. The close button logs an analytics event that depends
 * on the type, then finishes. The back key finishes without logging anything.
 */
package com.baidu.dict.internal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.ObjectTeachAdapter;
import com.baidu.dict.internal.view.CirclePageIndicator;
import com.baidu.rp.lib.base.BaseActivity;

public class ObjectTeachActivity extends BaseActivity implements View.OnClickListener {

    private CirclePageIndicator pagerIndicator;
    private ViewPager guidePager;
    private ImageView backButton;
    ObjectTeachAdapter teachAdapter;
    GestureDetector gestureDetector;
    int currentPage;
    private int teachType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.object_guide_layout);

        // A missing extra falls back to 1, so such a launch is logged as the smear tutorial when
        // closed.
        teachType = getIntent().getIntExtra("type", 1);

        pagerIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
        guidePager = (ViewPager) findViewById(R.id.guide_pager);
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        teachAdapter = new ObjectTeachAdapter(teachType);
        guidePager.setAdapter(teachAdapter);
        pagerIndicator.setViewPager(guidePager);

        pagerIndicator.setOnPageChangeListener(new ObjectTeachPageListener(this));
        gestureDetector = new GestureDetector(this, new ObjectTeachGestureListener(this));
        gestureDetector.setIsLongpressEnabled(true);
        guidePager.setOnTouchListener(new ObjectTeachTouchListener(this));
    }

    /**
     * Unlike the guide screen, back here closes the tutorial normally, but it sends no close
     * event.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                switch (teachType) {
                    // type 1 is the smear tutorial
                    case 1:
                        com.baidu.mobstat.StatService.onEvent(ObjectTeachActivity.this, "smear_close_tutorial", "【涂抹】点击小叉退出教程");
                        break;
                    // Any type other than 1 is logged as the object tutorial.
                    default:
                        com.baidu.mobstat.StatService.onEvent(ObjectTeachActivity.this, "object_close_tutorial", "【实物】点击小叉退出教程");
                        break;
                }
                finish();
                break;
        }

    }
}
