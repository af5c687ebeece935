/*
 * Drives the main screen's settings tab and the screens it opens, under Robolectric. Helpers page
 * through the ViewPager until the tab strip reports the settings fragment, click views in the tab
 * or in the latest dialog, and build the next started activity from its intent. A change that
 * restarts the app is checked in two steps: expectExit catches the exit call, then start() builds
 * a new main screen to read what was kept. Several helpers are static and take the activity as an
 * argument.
 */
package com.baidu.dict.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.AboutInfoActivity;
import com.baidu.dict.internal.activity.ChooseTextSizeActivity;
import com.baidu.dict.internal.activity.FeedbackDetailsActivity;
import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.activity.MultiLanguageActivity;
import com.baidu.dict.internal.activity.ShareActivity;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictAndTransHistoryDao;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.fragment.AppSettingsFragment;
import com.baidu.dict.internal.fragment.DictionaryFragment;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.view.PagerSlidingTabStrip;
import com.baidu.rp.lib.util.SettingsPrefs;

import java.security.Permission;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings tab as the main screen hosts it, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    private Application app;
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() {
        // Every test builds the main screen, so the server is started first each time.
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** No late answer of this test reaches the next one. */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Starts the main screen and shows its settings tab. */
    static View openTab(MainActivity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) main.findViewById(R.id.tabs);
        // Moves one page at a time from 0, without animation, until the strip reports an
        // AppSettingsFragment as current.
        for (int i = 0; !(strip.getCurrentFragment() instanceof AppSettingsFragment); i++) {
            pager.setCurrentItem(i, false);
        }
        // Idling lets the fragment's view be created before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return strip.getCurrentFragment().getView();
    }

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = openTab(main);
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
    }

    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The screen the last click opened, started from its intent. */
    private <T extends Activity> T opened(Class<T> type) {
        // Each call takes one started intent off the queue, so it reads the screen opened by the
        // most recent unread start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from that same intent, so it receives the intent's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Object root, int id) {
        // Takes either an activity or a view as the root, so one helper reads text from the tab
        // and from the opened screens.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The title the tab strip shows over the page that holds a fragment of the given type. */
    public static String tabTitle(MainActivity main, Class<?> page) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) main.findViewById(R.id.tabs);
        // The strip's first child holds the row of tab views, each tab's first child is its title,
        // and page i belongs to tab i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(0);
        for (int i = 0; ; i++) {
            pager.setCurrentItem(i, false);
            if (page.isInstance(strip.getCurrentFragment())) {
                return ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText().toString();
            }
        }
    }

    /** Runs the action, which must end the process with status 16. */
    public static void expectExit(Runnable action) {
        // The manager allows every permission, but turns any exit call into a SecurityException
        // that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only if the action returns without asking to exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 16", e.getMessage());
        } finally {
            // The manager is removed in every case, so the code that runs afterwards runs without
            // it.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void switchesAreKeptWhereTheOtherTabsReadThem() {
        start();
        // Each click flips one switch; the asserts show that automatic network and history saving
        // start on and online pronunciation starts off.
        click(R.id.automactic_network_button);
        click(R.id.online_pronunciation_button);
        click(R.id.history_save_button);
        // The values sit under the keys the other tabs read; online pronunciation is read with
        // getSwitch and the others with getBoolean.
        assertFalse(SettingsPrefs.getBoolean(app, "automaticNetwork"));
        assertTrue(SettingsPrefs.getSwitch(app, "onlinePronuciation"));
        assertFalse(SettingsPrefs.getBoolean(app, "saveHistory"));
    }

    @Test
    public void clearHistoryAsksThenEmptiesBothHistories() {
        DictAndTransHistoryDao dao = DaoMaster.getSessionInstance(app).getDictAndTransHistoryDao();
        // One history row of each type, so the clear has to empty both histories.
        for (String type : new String[]{"dictionary", "translate"}) {
            DictAndTransHistory h = new DictAndTransHistory();
            h.setTransContent("book");
            h.setHistoryType(type);
            h.setHistoryDateTime("1");
            dao.insert(h);
        }
        start();
        click(R.id.delete_history);
        // The right button cancels, so both rows remain.
        clickInDialog(R.id.dialog_right_btn_tv);
        assertEquals(2, dao.getAllHistoryOrderByTime().size());
        click(R.id.delete_history);
        // The left button confirms and removes both rows.
        clickInDialog(R.id.dialog_left_btn_tv);
        assertEquals(0, dao.getAllHistoryOrderByTime().size());
    }

    @Test
    public void textSizeIsAskedKeptAndShown() {
        start();
        assertEquals("Normal", text(tab, R.id.set_textsize_text));
        click(R.id.set_textsize_ly);
        ListView list = (ListView) opened(ChooseTextSizeActivity.class)
                .findViewById(R.id.list);
        // Row 1, Normal, is checked at first.
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.textsacle_checkbox)).isChecked());
        // Row 2 is picked and then cancelled with the right button, so the stored index stays 1.
        list.getChildAt(2).performClick();
        clickInDialog(R.id.dialog_right_btn_tv);
        assertEquals(1, DbStateManager.getInstance(app).getTextSizeIndex());
        list.getChildAt(2).performClick();
        // Picking row 2 again and confirming with the left button ends the process; the new main
        // screen then shows Large.
        expectExit(() -> clickInDialog(R.id.dialog_left_btn_tv));

        start();
        assertEquals("Large", text(tab, R.id.set_textsize_text));
    }

    @Test
    public void languageIsAskedKeptAndAppliedOnTheNextStart() {
        start();
        assertEquals("Follow system", text(tab, R.id.multi_language_text));
        click(R.id.multi_language_ly);
        ListView list = (ListView) opened(MultiLanguageActivity.class)
                .findViewById(R.id.multi_language_list);
        // Row 1 picked and cancelled leaves auto language on, and after idling row 0, the
        // follow-system row, is still checked.
        list.getChildAt(1).performClick();
        clickInDialog(R.id.dialog_right_btn_tv);
        assertTrue(DbStateManager.getInstance(app).isAutoLanguage());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.multi_language_check)).isChecked());
        list.getChildAt(2).performClick();
        // Confirming row 2 ends the process; on the next start the default locale is Arabic, and
        // the tab, the text-size name and the tab titles show their Arabic texts.
        expectExit(() -> clickInDialog(R.id.dialog_left_btn_tv));

        start();
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("العربية", text(tab, R.id.multi_language_text));
        // The flag is checked by the resource its drawable was made from.
        assertEquals(R.drawable.flag_arabic, shadowOf(((ImageView) tab
                .findViewById(R.id.multi_language_image)).getDrawable()).getCreatedFromResId());
        assertEquals("عادي", text(tab, R.id.set_textsize_text));
        assertEquals("القاموس", tabTitle(main, DictionaryFragment.class));
        assertEquals("الإعدادات", tabTitle(main, AppSettingsFragment.class));
    }

    @Test
    public void aboutRateAndTheTwoTutorials() {
        start();
        click(R.id.about);
        Activity about = opened(AboutInfoActivity.class);
        assertEquals("ver. 1.0", text(about, R.id.about_version_number_tv));
        // The link starts an activity whose data is the page's address.
        about.findViewById(R.id.facebook_url_text).performClick();
        assertEquals("http://www.facebook.com/examplepage", shadowOf(app).getNextStartedActivity().getDataString());

        click(R.id.evaluate);
        assertEquals("https://play.google.com/store/apps/details?id=com.baidu.dict.arabic",
                shadowOf(app).getNextStartedActivity().getDataString());
        // Both tutorials pass their kind as the type extra: 1 for the guide and 2 for the object
        // teaching screen.
        click(R.id.guide);
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));
        click(R.id.guide_object);
        Intent teach = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.dict.internal.activity.ObjectTeachActivity", teach.getComponent().getClassName());
        assertEquals(2, teach.getIntExtra("type", 0));
    }

    @Test
    public void feedbackCountsRefusesBlankTextAndPostsWithThanks() {
        start();
        click(R.id.feedbak);
        Activity feedback = opened(FeedbackDetailsActivity.class);
        View submit = feedback.findViewById(R.id.feedback_submit_ly);
        // Submit starts disabled.
        assertFalse(submit.isEnabled());
        ((TextView) feedback.findViewById(R.id.feedback_content)).setText("   ");
        ((TextView) feedback.findViewById(R.id.feedback_contact)).setText("me@example.org");
        // The counters count every character, so three spaces give 3 and the contact gives 14; the
        // blank content is still refused on submit.
        assertEquals("3", text(feedback, R.id.tv_feedback_content_length));
        assertEquals("14", text(feedback, R.id.tv_feedback_contact_length));
        submit.performClick();
        // Blank content is refused with the can_not_be_null toast.
        assertEquals(app.getString(R.string.can_not_be_null), ShadowToast.getTextOfLatestToast());

        ((TextView) feedback.findViewById(R.id.feedback_content)).setText("The word list is great");
        submit.performClick();
        // The post runs in the background and the screen finishes on success, so the test polls
        // for that before reading the thanks toast.
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals(app.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareChooserOpensTheShareScreenForEachNetwork() {
        start();
        click(R.id.share_ly);
        // The twitter choice opens the share screen, with the input hint as its starting text;
        // confirming shows the success toast.
        clickInDialog(R.id.dialog_chose_share_twitter_btn_tv);
        Activity share = opened(ShareActivity.class);
        assertEquals(app.getString(R.string.share_app_input_hint), text(share, R.id.share_content_edit));
        share.findViewById(R.id.share_confirm_btn).performClick();
        assertEquals(app.getString(R.string.share_succeed), ShadowToast.getTextOfLatestToast());

        click(R.id.share_ly);
        clickInDialog(R.id.dialog_chose_share_facebook_btn_tv);
        // The facebook choice instead starts an activity with type 1.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("type", 0));
    }

    /** A share that the share SDK reports as failed is told to the user. */
    @Test
    public void failedShareIsReported() {
        start();
        click(R.id.share_ly);
        clickInDialog(R.id.dialog_chose_share_twitter_btn_tv);
        Activity share = opened(ShareActivity.class);
        // The callback field is private, so it is read by reflection and its error path is fired
        // by hand; the toast is posted, so the looper is idled before reading it.
        IBaiduListener listener = ReflectionHelpers.getField(share, "shareCallback");
        listener.onError(new BaiduException("no network"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuKeyOffersQuitWhichAsksBeforeLeaving() {
        start();
        // The menu key's key-up opens a list dialog, and item 0 is quit, which asks for
        // confirmation first.
        main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        items.getChildAt(0).performClick();
        assertEquals(app.getString(R.string.exit_sure),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv)).getText().toString());
        // The left button confirms: the splash screen is started and the main screen finishes.
        clickInDialog(R.id.dialog_left_btn_tv);
        assertEquals("com.baidu.dict.internal.activity.SplashActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
