/*
 * Entry screen that shows the splash image and, one second later, runs SplashCheckRunnable.
 * openMain and openGuide each start the next screen and finish this one. A launch carrying both
 * exit flags finishes before any layout is set.
 */
package com.baidu.dict.internal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.rp.lib.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The launcher: shows the splash, then the guide on the first run and the main screen after. Sent
 * here with CLEAR_TOP and SINGLE_TOP by the main screen's exit confirmation, it closes the app.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Both bits together mark an exit request; MainExitConfirmListener sets them.
     */
    static final int EXIT_FLAGS = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;

    static void openMain(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    static void openGuide(SplashActivity activity) {
        // The guide is recorded as shown before it starts, so leaving it early still counts.
        DbStateManager.getInstance(activity).setGuideShown();
        activity.startActivity(new Intent(activity, GuideActivity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bits must be present: a launch with only CLEAR_TOP still shows the splash.
        if ((getIntent().getFlags() & EXIT_FLAGS) == EXIT_FLAGS) {
            finish();
            return;
        }
        setContentView(R.layout.splash_layout);
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.splash,
                (ImageView) findViewById(R.id.splash_image), new SplashImageLoadListener(this, "splash"));
        // A Handler made in onCreate uses the main looper, so the runnable runs on the UI thread
        // after 1000 ms.
        new Handler().postDelayed(new SplashCheckRunnable(this), 1000);
    }
}
