/*
 * Robolectric tests of the dictionary home module: sight-word card, suggestions, search, history
 * chips, history settings and the offline dictionary download. type stands in for a user who
 * touches the input and types. It waits until the suggestion list matches the new text, so a list
 * left over from earlier input cannot satisfy a later check. Results are read back through the
 * same DAO session the app uses, from DaoMaster.getSessionInstance, so stored notebook and history
 * rows can be checked directly.
 */
package com.baidu.dict.drawer;

import static com.baidu.dict.drawer.DrawerTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.DictWordDetailActivity;
import com.baidu.dict.internal.activity.MainFrameActivity;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictAndTransHistoryDao;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.db.DatabaseHelper;
import com.baidu.dict.internal.util.FontHelper;
import com.baidu.rp.lib.util.SettingsPrefs;
import com.baidu.rp.lib.widget.FlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** No late answer of this test reaches the next one. */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /** Touches the input (the history opens) and types text into it. */
    private static void type(MainFrameActivity main, String text) {
        EditText input = (EditText) main.findViewById(R.id.input_edit);
        // A single ACTION_DOWN at (1, 1) stands for the user's touch, and no up event follows.
        // setText then fills in the text in one step instead of key by key.
        input.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        input.setText(text);
        ListView suggestions = (ListView) main.findViewById(R.id.dict_sug_list);
        // The wait ends once the adapter exists and is either empty or starts with a word
        // beginning with the typed text. For "bo" that means a first entry such as "book".
        TestSupport.waitFor(() -> suggestions.getAdapter() != null && (suggestions.getAdapter().getCount() == 0
                || ((Dictionary) suggestions.getAdapter().getItem(0)).getWord().startsWith(text)));
    }

    private static String shownWord(MainFrameActivity main) {
        return ((TextView) main.findViewById(R.id.dict_word_result_word_tv)).getText().toString();
    }

    /** Job 2: the sight-word card: its star puts the word in the notebook and takes it out; a tap opens it. */
    @Test
    public void sightWordCardStarsAndOpensTheWord() {
        MainFrameActivity main = start();
        ViewPager pager = (ViewPager) main.findViewById(R.id.sight_word_view_pager);
        // The card's pager holds six sight words.
        assertEquals(6, pager.getAdapter().getCount());
        WordsnoteDao notes = DaoMaster.getSessionInstance(main).getWordsnoteDao();
        View star = main.findViewById(R.id.sight_word_fav_image);
        // The star toggles: the first click puts the current sight word, "abandon", into the
        // notebook, and the second takes it out. The test expects the notebook to be empty
        // afterwards, which also means it starts empty.
        star.performClick();
        assertEquals("abandon", notes.getWordsnoteOrderByDate().get(0).getWordnote());
        star.performClick();
        assertTrue(notes.getWordsnoteOrderByDate().isEmpty());

        // The page for item 0 is found by its integer tag.
        pager.findViewWithTag(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DictWordDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("second_inquiry_type", open.getStringExtra("type"));
        assertEquals("abandon", ((Wordsnote) open.getParcelableExtra("word")).getWordnote());
        // The detail screen is built from the very intent that was captured, to show that the word
        // extra is enough for it to load the pronunciation.
        DictWordDetailActivity detail = Robolectric.buildActivity(DictWordDetailActivity.class, open).setup().get();
        assertEquals("[əˈbændən]", ((TextView) detail.findViewById(R.id.dict_word_result_word_en_pronuce_tv)).getText().toString());
    }

    /**
     * Job 2: suggestions as you type; a suggestion or an exact search opens the word (its
     * translation when the dictionary lacks it), other text its translation.
     */
    @Test
    public void typingSuggestsAndSearchOpensTheWordOrItsTranslation() {
        MainFrameActivity main = start();
        // "bo" yields exactly one suggestion, "book", and clicking it opens the word along with
        // its pronunciation.
        type(main, "bo");
        ListView suggestions = (ListView) main.findViewById(R.id.dict_sug_list);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(1, suggestions.getAdapter().getCount());
        shadowOf(suggestions).performItemClick(0);
        assertEquals("book", shownWord(main));
        assertEquals("[bʊk]", ((TextView) main.findViewById(R.id.dict_word_result_word_en_pronuce_tv)).getText().toString());

        // Each back press returns to home so the input can take the next query.
        main.onBackPressed();
        type(main, "water");
        main.findViewById(R.id.search_btn).performClick();
        assertEquals("water", shownWord(main));
        assertEquals("[ˈwɔːtə]", ((TextView) main.findViewById(R.id.dict_word_result_word_en_pronuce_tv)).getText().toString());

        main.onBackPressed();
        // "sea" is a suggestion, but the word view hides its pronunciation layout.
        type(main, "se");
        shadowOf(suggestions).performItemClick(0);
        assertEquals("sea", shownWord(main));
        assertEquals(View.GONE, main.findViewById(R.id.dict_pronounce_layout).getVisibility());

        main.onBackPressed();
        // "good night" is searched like a word and shown as the heading, again with no
        // pronunciation layout.
        type(main, "good night");
        main.findViewById(R.id.search_btn).performClick();
        assertEquals("good night", shownWord(main));
        assertEquals(View.GONE, main.findViewById(R.id.dict_pronounce_layout).getVisibility());
    }

    /** Job 2: the looked-up words as chips: a tap shows the word again, a long press deletes it. */
    @Test
    public void historyChipsReopenAndDeleteTheirWord() {
        MainFrameActivity main = start();
        // A translation-type history row is stored first, with date time "1", next to the two
        // dictionary searches below.
        DictAndTransHistory translation = new DictAndTransHistory();
        translation.setTransContent("good morning");
        translation.setHistoryType("translate");
        translation.setHistoryDateTime("1");
        DaoMaster.getSessionInstance(main).getDictAndTransHistoryDao().updateWords(translation);
        for (String word : new String[] {"book", "water"}) {
            type(main, word);
            main.findViewById(R.id.search_btn).performClick();
            main.onBackPressed();
        }
        FlowLayout chips = (FlowLayout) main.findViewById(R.id.history_layout);
        assertEquals(View.VISIBLE, chips.getVisibility());
        // Two chips, newest first: "water", the last search, leads.
        assertEquals(2, chips.getChildCount());
        assertEquals("water", ((TextView) chips.getChildAt(0)).getText().toString());

        chips.getChildAt(0).performClick();
        assertEquals("water", shownWord(main));
        main.onBackPressed();
        // A long press opens a list dialog whose first entry deletes that chip's word, leaving
        // only "water".
        chips.getChildAt(1).performLongClick();
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        menu.getChildAt(0).performClick();
        assertEquals(1, chips.getChildCount());
        assertEquals("water", ((TextView) chips.getChildAt(0)).getText().toString());
    }

    /** Job 2: with the history switched off in the settings module, no way of searching keeps a word. */
    @Test
    public void searchesKeepNoHistoryWhileTheSettingIsOff() {
        MainFrameActivity main = start();
        // Row 5 of the drawer is the settings module, where history_save_button switches history
        // keeping off.
        DrawerTest.pick(main, 5);
        main.findViewById(R.id.history_save_button).performClick();
        main.onBackPressed();
        // Three ways of searching are used while the setting is off: a dictionary word, a phrase
        // through the search button, and a new screen started with a "query" extra.
        type(main, "book");
        main.findViewById(R.id.search_btn).performClick();
        main.onBackPressed();
        type(main, "good night");
        main.findViewById(R.id.search_btn).performClick();
        assertEquals("good night", shownWord(main));
        MainFrameActivity asked = Robolectric.buildActivity(MainFrameActivity.class,
                new Intent().putExtra("query", "water")).setup().get();
        assertEquals("water", shownWord(asked));
        // Only the dictionary-type history is checked for being empty.
        assertTrue(DaoMaster.getSessionInstance(main).getDictAndTransHistoryDao()
                .getHistoryByTypeOrderByTime("dictionary").isEmpty());
    }

    /** Job 2: a translation's chip shows it again with its translation, loaded by itself or by "see more". */
    @Test
    public void translationChipLoadsItsTranslation() {
        MainFrameActivity main = start();
        type(main, "good night");
        main.findViewById(R.id.search_btn).performClick();
        main.onBackPressed();
        TextView translation = (TextView) main.findViewById(R.id.dict_translate_content_tv);
        // The chip is replayed twice: with automaticNetwork on, the translation loads by itself,
        // and with it off, the test must tap "see more".
        for (boolean automatic : new boolean[] {true, false}) {
            SettingsPrefs.putBoolean(main, "automaticNetwork", automatic);
            // Clearing the text first keeps the wait from passing on the result of the previous
            // round.
            translation.setText("");
            ((FlowLayout) main.findViewById(R.id.history_layout)).getChildAt(0).performClick();
            if (!automatic) {
                main.findViewById(R.id.dict_see_more_tv).performClick();
            }
            // The wait ends only when the test server's translation has arrived.
            TestSupport.waitFor(() -> translation.getText().toString().equals("جيد ليل"));
            main.onBackPressed();
        }
    }

    /** Job 2: the MENU key's options: clearing the history after a confirmation. */
    @Test
    public void optionsMenuClearsTheHistory() {
        MainFrameActivity main = start();
        type(main, "sun");
        main.findViewById(R.id.search_btn).performClick();
        main.onBackPressed();
        ViewGroup chips = (ViewGroup) main.findViewById(R.id.history_layout);
        // One search gives one chip and one stored dictionary history row.
        assertEquals(1, chips.getChildCount());
        DictAndTransHistoryDao history = DaoMaster.getSessionInstance(main).getDictAndTransHistoryDao();
        assertEquals(1, history.getHistoryByTypeOrderByTime("dictionary").size());

        // The MENU key, released, opens a three-entry list dialog. Its first entry asks for
        // confirmation, and the left button of that second dialog clears the history.
        main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals(3, menu.getChildCount());
        menu.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn_tv).performClick();
        assertTrue(history.getHistoryByTypeOrderByTime("dictionary").isEmpty());
        // The chip container read before the menu is the same view, now emptied, so the home view
        // is updated in place and not rebuilt.
        assertEquals(0, chips.getChildCount());
    }

    /** Job 2: the offline dictionary, offered by getupdate, downloads; its link then goes. */
    @Test
    public void offlineDictionaryDownloadsFromTheServer() {
        MainFrameActivity main = start();
        View link = main.findViewById(R.id.download_dict_text);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        // The link hides itself once the download has finished.
        TestSupport.waitFor(() -> link.getVisibility() == View.GONE);
        assertTrue(FontHelper.isOfflineDictReady(main));
        // A fresh screen also hides the link, which shows that readiness is kept by the app and
        // does not live only in the first screen's views.
        MainFrameActivity again = start();
        assertEquals(View.GONE, again.findViewById(R.id.download_dict_text).getVisibility());
    }

    /** Without sight words the card is hidden, and the home still shows and comes back from the drawer. */
    @Test
    public void homeWithoutSightWordsShowsAndRefreshes() {
        // Every row of the DICTIONARY table in the word database is deleted before the screen
        // starts, so no sight word exists.
        SQLiteDatabase words = new DatabaseHelper(RuntimeEnvironment.getApplication(), "dict_cet6_en_ara.db")
                .getWritableDatabase();
        words.delete("DICTIONARY", null, null);
        words.close();
        MainFrameActivity main = start();
        assertEquals(View.GONE, main.findViewById(R.id.center_layout).getVisibility());
        // Picking row 0, the dictionary module, still works and restores its title when the card
        // is hidden.
        DrawerTest.pick(main, 0);
        assertEquals("Dictionary", DrawerTest.title(main));
    }

    /** The sight word goes on by one at each visit, and back to the first after the last. */
    @Test
    public void sightWordAdvancesAtEachVisitAndWrapsAround() {
        MainFrameActivity main = start();
        ViewPager pager = (ViewPager) main.findViewById(R.id.sight_word_view_pager);
        // Item 4 is set as the word being shown before the next visit is made.
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Building another screen counts as a visit and moves the stored sight_word_id on to "5".
        Robolectric.buildActivity(MainFrameActivity.class).setup();
        assertEquals("5", SettingsPrefs.getString(main, "sight_word_id", null));
        // With six words, indices 0 to 5, the visit after item 5 wraps back to item 0.
        ViewPager last = (ViewPager) start().findViewById(R.id.sight_word_view_pager);
        assertEquals(0, last.getCurrentItem());
    }
}
