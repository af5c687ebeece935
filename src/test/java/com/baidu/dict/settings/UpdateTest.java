/*
 * Tests the app-update flow under Robolectric: on start the main screen checks for an update,
 * shows an UpdateDialog offering version 99, and its "update now" downloads the apk to external
 * storage and hands it to the package installer. The settings tab's updates row goes through the
 * same offer-and-download path in AppSettingsFragment. Each path keeps a static "downloading"
 * flag, and each test asserts that flag is false again afterwards, because a flag left set would
 * outlive the activity. Storage state is set to mounted only for each download and set back to
 * removed, and the update system properties are cleared after every test, since both are
 * process-wide.
 */
package com.baidu.dict.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.fragment.AppSettingsFragment;
import com.baidu.dict.internal.view.PagerSlidingTabStrip;
import com.baidu.dict.internal.view.UpdateDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The update check at the main screen's start and from the settings tab, with the download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The Robolectric application; its shadow records the activities started, including the
     * installer intent.
     */
    private Application app;

    @Before
    public void setUp() {
        // Called before any activity is built, because the main screen's start-up update check is
        // answered from the address this returns, as the URLs built from it below show.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The system properties are JVM-wide, so a "dict.update.ver" set by one test would
        // otherwise change the update answer in every later test.
        TestSupport.settle();
        System.clearProperty("dict.update.ver");
        System.clearProperty("dict.update.apk");
    }

    /**
     * Both checks are needed: the latest dialog may be some other dialog, such as a loading one,
     * or an UpdateDialog already dismissed; with no dialog at all, instanceof on null gives false.
     */
    private static boolean updateDialogShown() {
        return ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    /** "Update now" (SD card in, with room), then the download until the apk at path goes to the installer. */
    private void updateNowInstalls(String path, File apk) throws Exception {
        // Without a mounted card the download cannot start; the state is reset to removed at the
        // end of this method.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // ShadowStatFs uses 4096-byte blocks, so 1000 available blocks report 4,096,000 free
        // bytes, enough for the published apk; compare the 10 blocks (40,960 bytes) in the tab
        // test.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.appsetting_update_now_tv).performClick();
        // Each poll advances the main looper by one second so that the download's posted progress
        // and completion messages run; the loop ends once the installer has been started.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity also removes the intent, so a later call sees only activities
        // started after this one.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path is relative to the external storage directory; the start-up and tab paths use
        // different folders.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        assertEquals(android.net.Uri.fromFile(file).toString(), install.getDataString());
        // Comparing every byte proves the whole file arrived, not just that a file of that name
        // exists.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(file.toPath()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    }

    @Test
    public void newerVersionIsOfferedAtStartAndFromTheTabAndInstalled() throws Exception {
        // Publishes an apk (argument 200000) and returns its local file, whose bytes are compared
        // with the downloaded copy.
        File apk = DownloadTest.publishApk(200000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer dialog appears only after the asynchronous check answers, so it is awaited
        // rather than expected right after setup.
        TestSupport.waitFor(UpdateTest::updateDialogShown);
        assertEquals("New version 99",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_title_tv)).getText().toString());
        updateNowInstalls("BaiduDictionary/BaiduDictionary.apk", apk);
        // The flag must be back to false after installing, or a later download would be refused.
        assertFalse(MainActivity.downloading);

        View tab = SettingsTabTest.openTab(main);
        // The reminder badge on the tab shows only once the tab's own check has found the newer
        // version, hence the wait.
        TestSupport.waitFor(() -> tab.findViewById(R.id.update_reminder).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.updates).performClick();
        TestSupport.waitFor(UpdateTest::updateDialogShown);
        updateNowInstalls("SampleApp/SampleApp.apk", apk);
        // The tab keeps its own flag, separate from MainActivity.downloading.
        assertFalse(AppSettingsFragment.isDownloading);
    }

    /** An offer whose size cannot be read: the download is reported as failed, and the app goes on. */
    @Test
    public void offerWithoutSizeReportsTheFailure() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No StatFs is registered here; the offer fails on its missing size, as the expected toast
        // shows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // handleUpdate is fed the offer directly; it has a title and URL but no "size".
        main.handleUpdate(new JSONObject().put("title", "99").put("url", TestSupport.server() + "/update.apk"));
        assertEquals(app.getString(R.string.download_exception), ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.downloading);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    }

    /** A download that fails takes its "downloading" notification away. */
    @Test
    public void failedDownloadTakesItsNotificationAway() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // The size "0.2M" passes the size check, but the URL names a file that was never
        // published, so the download itself fails.
        main.handleUpdate(new JSONObject().put("title", "99").put("size", "0.2M")
                .put("url", TestSupport.server() + "/update.example/nationaltrans/getupdate?file=gone.apk"));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification right after handleUpdate shows that the "downloading"
        // notification is posted before the download has finished.
        assertEquals(1, shadowOf(notifications).size());
        // Waiting for zero proves the failure path cancels the notification rather than leaving it
        // behind.
        TestSupport.waitFor(() -> shadowOf(notifications).size() == 0);
        assertFalse(MainActivity.downloading);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    }

    /** The tab's "update now" starts nothing without room for the apk; an offer without a size is an error. */
    @Test
    public void tabDownloadsNothingWithoutRoomOrSize() throws Exception {
        DownloadTest.publishApk(200000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(UpdateTest::updateDialogShown);
        // The start-up offer is dismissed first so that the dialog awaited next is the one the tab
        // opens.
        ShadowDialog.getLatestDialog().dismiss();
        View tab = SettingsTabTest.openTab(main);
        tab.findViewById(R.id.updates).performClick();
        TestSupport.waitFor(UpdateTest::updateDialogShown);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 10 available blocks of 4096 bytes give 40,960 bytes, too little room, so "update now"
        // shows sdcard_not_enough instead of downloading.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.appsetting_update_now_tv).performClick();
        // The toast is checked without waiting, so the room check happens synchronously on the
        // click.
        assertEquals(app.getString(R.string.sdcard_not_enough), ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettingsFragment.isDownloading);

        AppSettingsFragment fragment = (AppSettingsFragment) ((PagerSlidingTabStrip) main.findViewById(R.id.tabs))
                .getCurrentFragment();
        // An offer with "ver" and "url" but no "size" ends in download_exception and leaves the
        // flag false.
        fragment.downloadUpdate(new JSONObject().put("ver", 99).put("url", "https://app.dictionary.example/x.apk"));
        assertEquals(app.getString(R.string.download_exception), ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettingsFragment.isDownloading);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    }

    @Test
    public void sameVersionIsNoUpdate() throws Exception {
        DownloadTest.publishApk(1000);
        // With this property at "1" the check answers "already latest", as asserted below;
        // tearDown clears it.
        System.setProperty("dict.update.ver", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = SettingsTabTest.openTab(main);
        tab.findViewById(R.id.updates).performClick();
        // The answer is asynchronous, so the test waits for any toast before comparing its text.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.already_latest_version), ShadowToast.getTextOfLatestToast());
        assertFalse(updateDialogShown());
        // With no newer version the reminder badge stays GONE.
        assertEquals(View.GONE, tab.findViewById(R.id.update_reminder).getVisibility());
    }
}
