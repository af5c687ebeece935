/*
 * Tests the translate tab of the main screen end to end: input, language pickers, swap, history,
 * copy, full screen and speech, with answers coming from the server TestSupport starts. Each test
 * starts on page 1 of the main screen's pager and drives the TranslateFragment through its views;
 * the helpers type text, click, and then poll until the loading dialog closes and the expected
 * result shows. Language choices and recent-language lists persist through DbStateManager, which
 * the tests read directly. settle() runs after each test so an answer still in flight cannot land
 * in the next test.
 */
package com.baidu.dict.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.activity.TranslateResultFullScreenActivity;
import com.baidu.dict.internal.data.model.TransLanguage;
import com.baidu.dict.internal.data.model.TransResult;
import com.baidu.dict.internal.data.parser.DictionaryParser;
import com.baidu.dict.internal.fragment.TranslateFragment;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.view.PagerSlidingTabStrip;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The translate tab, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTabTest {

    /**
     * Both are set in setUp and rebuilt for every test.
     */
    private MainActivity activity;
    private TranslateFragment fragment;

    /** The app's main screen, on its translate tab. */
    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (TranslateFragment) ((PagerSlidingTabStrip) activity.findViewById(R.id.tabs))
                .getCurrentFragment();
    }

    /** No late answer of this test reaches the next one. */
    @After
    public void settle() {
        TestSupport.settle();
    }

    private View view(int id) {
        // Views are looked up inside the fragment's own view, so ids shared with other tabs cannot
        // match the wrong view.
        return fragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Only sets the text; this fires the field's watchers, which filter the history and enable the
     * button, but sends no request.
     */
    private void type(String input) {
        ((EditText) view(R.id.translate_keywords_edit)).setText(input);
    }

    /**
     * Clicks the translate button and waits for the given result.
     */
    private void translate(String input, String expected) {
        type(input);
        view(R.id.go_translate_btn).performClick();
        waitForResult(expected);
    }

    /** Waits for the request sent last to be answered with that result. */
    private void waitForResult(String expected) {
        // The loading dialog is captured now, so this must be called right after a request is
        // sent; waiting for the expected text as well keeps an earlier answer from passing the
        // check.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing()
                && text(R.id.translate_result_text).equals(expected)
                && view(R.id.translate_bottom_layout).getVisibility() == View.VISIBLE);
    }

    /** Opens a language popup and picks the row with that name; returns the rows it showed. */
    private ListAdapter pick(int layoutId, String name) {
        // The click opens the language popup; the application shadow returns it as the latest
        // popup window.
        view(layoutId).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.trans_lang_list);
        ListAdapter rows = list.getAdapter();
        // Scanning from the end picks the full-list row when a name also appears among the recent
        // rows at the top.
        for (int i = rows.getCount() - 1; i >= 0; i--) {
            if (((TransLanguage) rows.getItem(i)).getLanguage().equals(name)) {
                // Position and id are both i; the view is null because the app is expected to read
                // the row by position only.
                list.performItemClick(null, i, i);
                break;
            }
        }
        // Choosing a row must also close the popup.
        assertFalse(popup.isShowing());
        return rows;
    }

    private void clickDialogRow(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((LinearLayout) dialog.findViewById(R.id.dialog_list)).getChildAt(row).performClick();
    }

    private ListView history() {
        return (ListView) view(R.id.translate_history_listview);
    }

    private View historyRow(String title) {
        // Rows are built anew from the adapter rather than taken from the list's laid-out
        // children, so clicks on them reach the app only through listeners set on the row views
        // themselves.
        for (int i = 0; i < history().getAdapter().getCount(); i++) {
            View row = history().getAdapter().getView(i, null, history());
            if (((TextView) row.findViewById(R.id.history_title_text)).getText().toString().equals(title)) {
                return row;
            }
        }
        // Fails the test with the missing title when no row matches.
        throw new AssertionError(title);
    }

    @Test
    public void translatesAndOffersTheDetectedLanguage() {
        type("good morning");
        assertTrue(view(R.id.go_translate_btn).isEnabled());
        view(R.id.go_translate_btn).performClick();
        // The source is still detected here, and the reply carries the detected language that the
        // reminder offers.
        waitForResult("جيد صباح");
        assertEquals(View.GONE, view(R.id.translate_history_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.remind_lang_from_layout).getVisibility());
        assertEquals("English", text(R.id.remind_lang_from));

        // Accepting the reminder fixes the source as English, stores "en", and sends the request
        // again, hence the second wait.
        view(R.id.remind_lang_from).performClick();
        assertEquals("English", text(R.id.trans_src_lang_text));
        assertEquals("en", DbStateManager.getInstance(activity).getTransFromLang());
        waitForResult("جيد صباح");

        type("book");
        ((EditText) view(R.id.translate_keywords_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForResult("كتاب");
        // Once the source is fixed the reminder is hidden.
        assertEquals(View.GONE, view(R.id.remind_lang_from_layout).getVisibility());
    }

    @Test
    public void answerWithoutImagesOrTranslationIsRead() throws JSONException {
        // With a single "fanyi" entry, the result is that entry's "dst" followed by a newline; a
        // missing image group gives a null image rather than an error.
        TransResult noImages = DictionaryParser.parseTrans(new JSONObject(
                "{\"errno\":0,\"data\":{\"from\":\"en\",\"to\":\"ara\",\"fanyi\":{\"data\":[{\"src\":\"book\",\"dst\":\"كتاب\"}]}}}"));
        assertEquals("كتاب\n", noImages.getResult());
        assertNull(noImages.getImage());
        // Without "fanyi" the result is null, yet "from" is still read.
        TransResult noTranslation = DictionaryParser.parseTrans(new JSONObject(
                "{\"errno\":0,\"data\":{\"from\":\"en\",\"to\":\"ara\",\"image_grp\":[]}}"));
        assertEquals("en", noTranslation.getFrom());
        assertNull(noTranslation.getResult());
    }

    @Test
    public void emptyInputDoesNothingAndOfflineShowsTheNetworkPanel() {
        // The button starts disabled on empty input.
        assertFalse(view(R.id.go_translate_btn).isEnabled());
        type("   ");
        // Input of spaces only sends nothing: no loading dialog appears and the history stays
        // shown.
        view(R.id.go_translate_btn).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, view(R.id.translate_history_layout).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        type("book");
        view(R.id.go_translate_btn).performClick();
        // Offline, only the network panel shows; result and history are hidden.
        assertEquals(View.VISIBLE, view(R.id.translate_no_network_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.translate_result_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.translate_history_layout).getVisibility());
    }

    @Test
    public void picksAndSwapsLanguagesAndTranslatesAgain() {
        type("hello");
        // Picking a language with text already typed translates at once, hence the wait without a
        // click.
        pick(R.id.trans_dst_lang_layout, "Chinese");
        assertEquals("Chinese", text(R.id.trans_dst_lang_text));
        waitForResult("你好");

        // while the source is detected, there is nothing to swap
        view(R.id.trans_exchange_lang_image).performClick();
        // Swap is ignored while the source is auto-detected.
        assertEquals("Detect language", text(R.id.trans_src_lang_text));

        pick(R.id.trans_src_lang_layout, "English");
        waitForResult("你好");
        // Swapping exchanges the languages, moves the result into the input, and translates it
        // back.
        view(R.id.trans_exchange_lang_image).performClick();
        assertEquals("Chinese", text(R.id.trans_src_lang_text));
        assertEquals("English", text(R.id.trans_dst_lang_text));
        assertEquals("你好", text(R.id.translate_keywords_edit));
        waitForResult("hello");
    }

    @Test
    public void recentLanguagesComeFirstWithoutTheCurrentOneOrAuto() {
        // Start from auto and pick English, Chinese, then Arabic; auto is never recorded, and the
        // current choice (Arabic) is left out, giving "zh,en", most recent first.
        pick(R.id.trans_src_lang_layout, "English");
        pick(R.id.trans_src_lang_layout, "Chinese");
        pick(R.id.trans_src_lang_layout, "Arabic");
        assertEquals("zh,en", DbStateManager.getInstance(activity).getRecentSrcLangs());
        // The rows returned are those shown while Arabic was current: recent rows first (type 1,
        // Chinese then English), the full list from row 2 (type 0).
        ListAdapter rows = pick(R.id.trans_src_lang_layout, "English");
        TransLanguage first = (TransLanguage) rows.getItem(0);
        assertEquals("Chinese", first.getLanguage());
        assertEquals(1, first.getType());
        assertEquals(0, ((TransLanguage) rows.getItem(2)).getType());
        // After choosing English, Arabic goes to the front and English drops out as current:
        // "ara,zh".
        assertEquals("ara,zh", DbStateManager.getInstance(activity).getRecentSrcLangs());

        pick(R.id.trans_dst_lang_layout, "English");
        // The target side keeps its own list; before this pick the target was Arabic, so it
        // becomes "ara".
        assertEquals("ara", DbStateManager.getInstance(activity).getRecentDstLangs());
    }

    @Test
    public void historyIsListedReplayedDeletedAndCleared() {
        pick(R.id.trans_src_lang_layout, "English");
        translate("good", "جيد");
        // Three translations become three history entries.
        translate("good night", "جيد ليل");
        translate("tea", "شاي");
        type("good");
        assertEquals(View.VISIBLE, view(R.id.translate_history_layout).getVisibility());
        // Typing "good" filters the history to entries starting that way: "good" and "good night",
        // not "tea".
        assertEquals(2, history().getAdapter().getCount());

        // Clicking a history row puts its text back in the input and translates it again.
        historyRow("good").performClick();
        assertEquals("good", text(R.id.translate_keywords_edit));
        waitForResult("جيد");

        type("good");
        // A long click opens a dialog whose first row deletes that entry, leaving one match.
        historyRow("good night").performLongClick();
        clickDialogRow(0);
        assertEquals(1, history().getAdapter().getCount());

        type("");
        // Empty input lists the whole history: "good" and "tea" remain.
        assertEquals(2, history().getAdapter().getCount());
        // The menu key opens a dialog whose first row asks to clear the history; the left button
        // of the next dialog confirms it.
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        clickDialogRow(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn_tv).performClick();
        assertEquals(0, history().getAdapter().getCount());
    }

    @Test
    public void copiesShowsFullScreenAndSpeaks() {
        translate("tea", "شاي");
        view(R.id.copy_result_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the result text on the clipboard as its first item.
        assertEquals("شاي", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        view(R.id.full_screen_result_btn).performClick();
        // The full-screen button starts an activity whose intent carries the result text.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        TranslateResultFullScreenActivity full = Robolectric
                .buildActivity(TranslateResultFullScreenActivity.class, intent).setup().get();
        assertEquals("شاي", ((TextView) full.findViewById(R.id.full_screen_result_text)).getText().toString());
        full.findViewById(R.id.full_screen_close_btn).performClick();
        assertTrue(full.isFinishing());

        view(R.id.play_keyword_sound_btn).performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow does not call onInit itself, so the test reports success to let the queued
        // speech go out.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("tea", tts.getLastSpokenText());
        // The keyword is spoken in the language the server detected.
        assertEquals("en", tts.getCurrentLanguage().getLanguage()); // the detected source, not "auto"
        view(R.id.play_result_sound_btn).performClick();
        assertEquals("شاي", tts.getLastSpokenText());
    }
}
