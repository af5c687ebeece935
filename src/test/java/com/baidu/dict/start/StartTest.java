/*
 * Tests start-up and the main screen: the launcher intent resolves to SplashActivity, which after
 * a short delay starts GuideActivity on first run, or MainActivity once DbStateManager has
 * recorded the guide as shown. The guide's last page carries the start button that opens the main
 * screen; the main screen holds four tabs in a fixed order, marks the selected one in its bar
 * colour, and confirms before exiting. launch() returns whichever activity the splash started,
 * read from the application shadow, which the first two tests then inspect.
 */
package com.baidu.dict.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.GuideActivity;
import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.activity.SplashActivity;
import com.baidu.dict.internal.fragment.AppSettingsFragment;
import com.baidu.dict.internal.fragment.DictionaryFragment;
import com.baidu.dict.internal.fragment.TranslateFragment;
import com.baidu.dict.internal.fragment.WordsnoteFragment;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.view.PagerSlidingTabStrip;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The Robolectric application; its shadow records started activities, and launch() reads from
     * it.
     */
    private Application app;

    @Before
    public void setUp() {
        // Ensures the server is up before any activity built here asks it something.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** No late answer of this test reaches the next one. */
    @After
    public void settle() {
        TestSupport.settle();
    }

    private Intent launch() {
        // The launcher intent comes from the merged manifest, so this also proves SplashActivity
        // is the declared entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // Two seconds of main-looper time let the splash's delayed start run; a longer delay would
        // leave getNextStartedActivity null.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // This consumes the recorded intent, so the tests read it once and keep it.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheGuideWhoseStartButtonOpensTheMainScreen() {
        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
        // smoothScroll is false so the last page is current at once, and the idle that follows
        // lets the pager lay it out.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View start = null;
        // The pager keeps neighbouring pages as children, each with its own start button; only the
        // last page's is visible, and a missing one leaves start null so the click fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.guide_start_app_btn);
            if (button.getVisibility() == View.VISIBLE) {
                start = button;
            }
        }
        start.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Starting the main screen must also close the guide, or back would return to it.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunsOpenTheMainScreenWithItsFourTabs() {
        // Marks the guide as seen, so the splash goes straight to the main screen.
        DbStateManager.getInstance(app).setGuideShown();
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) main.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Tab order is fixed: dictionary, translate, words note, settings, as checked one by one
        // below.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(strip.getCurrentFragment() instanceof DictionaryFragment);
        pager.setCurrentItem(1);
        assertTrue(strip.getCurrentFragment() instanceof TranslateFragment);
        pager.setCurrentItem(2);
        assertTrue(strip.getCurrentFragment() instanceof WordsnoteFragment);
        pager.setCurrentItem(3);
        assertTrue(strip.getCurrentFragment() instanceof AppSettingsFragment);
    }

    /** The selected tab is marked in the colour the main screen gives its bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectedTabIsMarkedInTheMainScreensColour() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View strip = main.findViewById(R.id.tabs);
        Bitmap shot = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(shot));
        // The first tab is selected after setup, so a pixel near the strip's bottom-left (x 2, two
        // rows above the bottom edge) lies on its indicator, expected to be opaque grey
        // 0xff666666.
        assertEquals(0xff666666, shot.getPixel(2, strip.getHeight() - 2));
    }

    @Test
    public void backOnTheMainScreenAsksBeforeItExits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Back only opens the confirmation dialog; the activity must not be finishing yet.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!main.isFinishing());

        // The left button confirms the exit.
        dialog.findViewById(R.id.dialog_left_btn_tv).performClick();
        Intent exit = shadowOf(app).getNextStartedActivity();
        // The exit goes through a fresh SplashActivity built from this intent, which finishes
        // itself straight away instead of showing the splash again.
        assertEquals(SplashActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(main.isFinishing());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, exit).setup().get();
        assertTrue(splash.isFinishing());
    }
}
