/*
 * Robolectric tests of the main screen's side drawer and the modules it switches between. start
 * brings up the test server, builds and sets up MainFrameActivity, and drains the main looper so
 * work posted during startup has run before any view is read. pick drives the drawer as a user
 * would, and await is what moves the paused looper and the drawer's slide forward between checks.
 * The update tests pass the offered version and package file through the system properties
 * dict.update.ver and dict.update.apk, which unpublish clears after every test so no later test
 * starts with an offer pending.
 */
package com.baidu.dict.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.KoranContentActivity;
import com.baidu.dict.internal.activity.MainFrameActivity;
import com.baidu.dict.internal.activity.OcrMainActivity;
import com.baidu.dict.internal.activity.OcrObjectActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * The server is started before the activity is built so it is already up during setup, and the
     * looper is idled so the first assertions see the screen as it stands after startup.
     */
    static MainFrameActivity start() {
        TestSupport.server();
        MainFrameActivity main = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the clock (the drawer's slide, timed messages) until the condition holds. */
    static void await(BooleanSupplier condition, View drawer) {
        // Each poll advances the paused main looper by 50 ms and then calls computeScroll on the
        // drawer. Nothing draws under Robolectric, so the drawer's settle animation only steps
        // forward through this call, and without it isDrawerOpen would not change while the test
        // waits.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
            return condition.getAsBoolean();
        });
    }

    /** Opens the drawer with its button and picks a module. */
    static void pick(MainFrameActivity main, int position) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.main_drawer_layout);
        View panel = main.findViewById(R.id.left_drawer_layout);
        main.findViewById(R.id.show_list_image).performClick();
        // The row is clicked only once the drawer reports open, in the same order as a user would
        // act.
        await(() -> drawer.isDrawerOpen(panel), drawer);
        ListView list = (ListView) main.findViewById(R.id.left_drawer_list);
        // The position is passed as both the adapter position and the row id. getChildAt(position)
        // relies on the rows from the first one onward being laid out.
        list.performItemClick(list.getChildAt(position), position, position);
        // Waiting for the close means the title and fragments are checked only after the drawer
        // has settled.
        await(() -> !drawer.isDrawerOpen(panel), drawer);
    }

    static String title(MainFrameActivity main) {
        return ((TextView) main.findViewById(R.id.title_text)).getText().toString();
    }

    @After
    public void unpublish() {
        TestSupport.settle();
        // Both properties are cleared after every test, whichever test set them, so a later start
        // finds no update offer.
        System.clearProperty("dict.update.ver");
        System.clearProperty("dict.update.apk");
    }

    /** Job 1: the drawer opens, switches the module shown and its title, and closes; back goes home. */
    @Test
    public void drawerSwitchesTheModuleAndItsTitle() {
        MainFrameActivity main = start();
        assertEquals("Dictionary", title(main));
        // Row 2 is the camera module, as the title check on the next line shows.
        pick(main, 2);
        assertEquals("Camera", title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("OcrGroupFragment").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("DictAndTransFragment").isVisible());
        ListView list = (ListView) main.findViewById(R.id.left_drawer_list);
        // Only the chosen row carries a background; row 0 (the dictionary) has lost its
        // background.
        assertTrue(list.getChildAt(2).getBackground() != null);
        assertTrue(list.getChildAt(0).getBackground() == null);

        // The first back press from another module returns home. The second, made at home, opens
        // the exit dialog, and its left button finishes the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dictionary", title(main));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("DictAndTransFragment").isVisible());
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.dialog_left_btn_tv).performClick();
        assertTrue(main.isFinishing());
    }

    /** Job 1: the screen made again (as after turning the device) holds each module once. */
    @Test
    public void recreatedScreenHoldsOneDictionary() {
        TestSupport.server();
        ActivityController<MainFrameActivity> controller = Robolectric.buildActivity(MainFrameActivity.class).setup();
        pick(controller.get(), 2);
        // Recreation happens while the camera module is showing, yet the new screen comes back on
        // the dictionary.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainFrameActivity main = controller.get();
        assertEquals("Dictionary", title(main));
        // Null entries are filtered out before counting. Exactly one fragment shows that
        // recreating did not add a second set of module fragments next to the restored ones.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f != null).count());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("DictAndTransFragment").isVisible());
    }

    /** Job 1: a newer version on the server is offered, and "update now" downloads and installs it. */
    @Test
    public void updateCheckDownloadsTheNewVersionAndFacebookOpens() throws Exception {
        // A 20000-byte file of zeros is the package the server hands out. Its size is checked
        // again after the download.
        File apk = File.createTempFile("update", ".apk");
        Files.write(apk.toPath(), new byte[20000]);
        System.setProperty("dict.update.ver", "99");
        System.setProperty("dict.update.apk", apk.getPath());
        MainFrameActivity main = start();
        View drawer = main.findViewById(R.id.main_drawer_layout);
        // The update offer comes up after startup, so the test waits for its dialog instead of
        // expecting it at once.
        await(() -> ShadowDialog.getLatestDialog() != null, drawer);
        // External storage is reported mounted, with 1000 total, free and available blocks, so a
        // download that checks storage finds room.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.appsetting_update_now_tv).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null, drawer);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File got = new File(install.getData().getPath());
        // The downloaded file is saved under the fixed name SampleLexicon.apk. A length of 20000
        // shows the whole body was written.
        assertEquals("SampleLexicon.apk", got.getName());
        assertEquals(20000, got.length());

        // Tapping the social link text starts an activity that views a fixed page address.
        main.findViewById(R.id.facebook_text).performClick();
        assertEquals("http://www.facebook.com/examplepage",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Job 1: an offer whose size cannot be read: the download is reported as failed, and the app goes on. */
    @Test
    public void offerWithoutSizeReportsTheFailure() throws Exception {
        MainFrameActivity main = start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The offer holds a title and a url but no size field.
        main.checkUpdate(new JSONObject().put("title", "99").put("url", TestSupport.server() + "/update.apk"));
        // The download_exception toast reports the failure.
        assertEquals(main.getString(R.string.download_exception), ShadowToast.getTextOfLatestToast());
        // The static downloading flag is cleared again, so a later offer can still start a
        // download.
        assertFalse(MainFrameActivity.downloading);
    }

    /** Job 3: the camera module's two entries open the smear and the object translation. */
    @Test
    public void cameraModuleOpensBothCameraScreens() {
        MainFrameActivity main = start();
        pick(main, 2);
        // Each getNextStartedActivity call consumes the intent it returns, so the second check
        // sees only the start made by the second click.
        main.findViewById(R.id.smear_trans_layout).performClick();
        assertEquals(OcrMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.object_trans_layout).performClick();
        assertEquals(OcrObjectActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 4: the Koran module lists the chapters; one opens its verses. */
    @Test
    public void koranModuleOpensAChapter() {
        MainFrameActivity main = start();
        // Row 3 is the Koran module.
        pick(main, 3);
        assertEquals("The Koran", title(main));
        ListView chapters = (ListView) main.findViewById(R.id.koran_title_list);
        assertTrue(chapters.getAdapter().getCount() > 0);
        // Row 0 is the first chapter. Its Arabic title travels to the verse screen as the
        // titleName extra.
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(KoranContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("سورة الفَاتِحَة", open.getStringExtra("titleName"));
    }
}
