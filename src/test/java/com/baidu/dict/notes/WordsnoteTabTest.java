/*
 * Drives the main screen's word notebook tab under Robolectric, against notes put into
 * WordsnoteDao before each test. Helpers open the main activity, move the ViewPager to the third
 * page and read the list by asking its adapter for each row's view. Every click or text change is
 * followed by idling the main looper, because the tab applies sorting, filtering and page changes
 * through posted work. The tests cover listing, sorting, the language filter, keyword search,
 * deleting, word cards, and notes saved or removed from the dictionary and translate tabs.
 */
package com.baidu.dict.notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.DictWordDetailActivity;
import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.fragment.WordsnoteFragment;
import com.baidu.dict.internal.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The word notebook tab: one test per thing it does, then the rules the list rests on. */
@RunWith(RobolectricTestRunner.class)
public class WordsnoteTabTest {

    private WordsnoteDao dao;
    private MainActivity activity;
    private ViewPager tabs;
    private WordsnoteFragment notes;

    @Before
    public void setUp() {
        // Notes are inserted before the activity is built, so the tab's first load already holds
        // them.
        dao = DaoMaster.getSessionInstance(RuntimeEnvironment.getApplication()).getWordsnoteDao();
        // The time strings set the default order, newest first: water (…003), then the Arabic word
        // (…002), then apple (…001).
        note("water", "en", "ara", "ماء", "1000000000003");
        note("apple", "en", "ara", "تفاحة", "1000000000001");
        note("نافذة", "ara", "en", "window", "1000000000002");
    }

    /** No late answer of this test reaches the next one. */
    @After
    public void settle() {
        TestSupport.settle();
    }

    private void note(String word, String from, String to, String mean, String time) {
        // Every note made here has the type "dictionary", and its id is left null.
        dao.insert(new Wordsnote(null, time, from, to, "dictionary", word, mean));
    }

    /** The main screen, on the notebook's page (the third tab). */
    private void openTab() {
        TestSupport.server();
        activity = Robolectric.setupActivity(MainActivity.class);
        tabs = (ViewPager) activity.findViewById(R.id.pager);
        // Index 2 is the notebook page; showTab idles so the fragment is attached before
        // currentTab reads it.
        showTab(2);
        notes = (WordsnoteFragment) currentTab();
    }

    /** The tab's view: each time the tab is shown again its page wraps it anew. */
    private View tab() {
        return notes.getView();
    }

    private void showTab(int page) {
        tabs.setCurrentItem(page);
        idle();
    }

    private Fragment currentTab() {
        return ((PagerSlidingTabStrip) activity.findViewById(R.id.tabs)).getCurrentFragment();
    }

    private static void idle() {
        // Runs every task posted to the main looper so far, which is how clicks and text changes
        // take effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return (ListView) tab().findViewById(R.id.wordsnote_list);
    }

    /** The words of the list's rows, and their meanings after a slash. */
    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        ListView list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so rows
            // that are not laid out on screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.wordsnote_item_word_tv) + "/" + text(row, R.id.wordsnote_item_mean_tv));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tab().findViewById(id).performClick();
        idle();
    }

    private static void pickInLatestDialog(int item) {
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        items.getChildAt(item).performClick();
        idle();
    }

    private void clickRow(int position) {
        // Passes a null view and uses the position as the id; the tap goes to the list's
        // item-click listener, as a real tap would.
        list().performItemClick(null, position, position);
        idle();
    }

    /** The card page of a word among the pages the pager holds. */
    private static View card(ViewPager pager, String word) {
        // Only the pages the pager has built are searched, which are the current page and its
        // neighbours.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (word.equals(text(pager.getChildAt(i), R.id.wordsnote_detail_word_title_tv))) {
                return pager.getChildAt(i);
            }
        }
        // Fails with the missing word's name instead of returning null.
        throw new AssertionError("no card of " + word);
    }

    private List<String> words() {
        List<String> words = new ArrayList<String>();
        for (String row : rows()) {
            // Cuts each row at its first slash and keeps only the word.
            words.add(row.substring(0, row.indexOf('/')));
        }
        return words;
    }

    @Test
    public void listsSortsFiltersAndSearches() {
        openTab();
        // Newest first, with the meanings.
        assertEquals(List.of("water/ماء", "نافذة/window", "apple/تفاحة"), rows());
        // Alphabetical order puts the Latin words first and the Arabic word last.
        click(R.id.wordsnote_sort_btn);
        assertEquals(List.of("apple", "water", "نافذة"), words());
        click(R.id.wordsnote_lang_btn);
        // Item 2 of the language dialog keeps only the Arabic-to-English note; item 1 below keeps
        // the English-to-Arabic ones in the chosen sort order.
        pickInLatestDialog(2);
        assertEquals(List.of("نافذة"), words());
        click(R.id.wordsnote_lang_btn);
        pickInLatestDialog(1);
        assertEquals(List.of("apple", "water"), words());
        ((TextView) tab().findViewById(R.id.wordsnote_keywords_edit)).setText("wa");
        idle();
        assertEquals(List.of("water"), words());
    }

    @Test
    public void deletesOneOrTheCheckedWords() {
        note("sun", "en", "ara", "شمس", "1000000000004");
        openTab();
        ListView list = list();
        // With sun added as the newest note, position 2 is the Arabic word; dialog item 0 deletes
        // it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        pickInLatestDialog(0);
        assertEquals(List.of("sun", "water", "apple"), words());

        // In edit mode a row tap checks the row instead of opening a card; rows 0 and 2 are sun
        // and apple, so only water remains.
        click(R.id.wordsnote_edit_btn);
        clickRow(0);
        clickRow(2);
        click(R.id.wordsnote_delete_btn);
        assertEquals(List.of("water"), words());
        // The delete reaches the database, not only the adapter.
        assertEquals(1, dao.getWordsnoteOrderByDate().size());
        assertEquals(View.GONE, tab().findViewById(R.id.wordsnote_delete_btn).getVisibility());
    }

    @Test
    public void cardsShowExplanationSoundAndDetails() {
        openTab();
        // A row tap in normal mode hides the list and shows the card pager at that row's index.
        clickRow(0);
        ViewPager pager = (ViewPager) tab().findViewById(R.id.wordsnote_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(0, pager.getCurrentItem());
        View card = card(pager, "water");
        assertEquals(View.VISIBLE, card.findViewById(R.id.dict_word_result_word_en_sound_iv).getVisibility());

        // Tapping the meaning fills in the dictionary's translation, so the test reads the
        // expected text through its own DictionaryDao and closes it afterwards.
        card.findViewById(R.id.wordsnote_detail_word_mean_tv).performClick();
        DictionaryDao dictionary = new DictionaryDao(activity);
        assertEquals(dictionary.getDictionaryByWord("water").getTransMean(),
                text(card, R.id.wordsnote_detail_word_mean_tv));
        dictionary.closeDB();

        card.findViewById(R.id.dict_word_result_word_en_sound_iv).performClick();
        // The speech engine speaks only after its init listener reports success, so the test fires
        // onInit by hand before reading the spoken text.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener()
                .onInit(TextToSpeech.SUCCESS);
        assertEquals("water", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        card.findViewById(R.id.wordsnote_detail_word_more_tv).performClick();
        // The detail screen gets the note as a parcelable and the type wordsnote_type; the test
        // then builds that screen from the same intent to check the word it shows.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DictWordDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("water", ((Wordsnote) details.getParcelableExtra("word")).getWordnote());
        assertEquals("wordsnote_type", details.getStringExtra("type"));
        DictWordDetailActivity detail = Robolectric.buildActivity(DictWordDetailActivity.class, details).setup().get();
        assertEquals("water", ((TextView) detail.findViewById(R.id.dict_word_result_word_tv)).getText().toString());

        // Paging on to the next word.
        pager.setCurrentItem(1);
        idle();
        card(pager, "نافذة");
    }

    @Test
    public void wordsSavedOrRemovedElsewhereFollowWhenTheTabIsShown() {
        openTab();
        // Moving to the dictionary tab and back makes the notebook show what was changed there.
        showTab(0);
        View dictionary = currentTab().getView();
        EditText input = (EditText) dictionary.findViewById(R.id.dict_input_edit);
        input.setText("book");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        View star = dictionary.findViewById(R.id.dict_word_result_favorite_iv);
        // The star saves the looked-up word as a note; as the newest note, it leads the list.
        star.performClick();
        showTab(2);
        assertEquals("book", words().get(0));
        showTab(0);
        // A second tap of the same star removes the note, which leaves the three seeded words.
        star.performClick();
        showTab(2);
        assertEquals(List.of("water", "نافذة", "apple"), words());

        // The translate tab: a translated text's history row, through its star's listener (the
        // adapter hides that star on this tab).
        showTab(1);
        View translate = currentTab().getView();
        EditText keywords = (EditText) translate.findViewById(R.id.translate_keywords_edit);
        keywords.setText("good night");
        translate.findViewById(R.id.go_translate_btn).performClick();
        TextView result = (TextView) translate.findViewById(R.id.translate_result_text);
        // The translation arrives off the main thread, so the test polls until the result text is
        // filled in.
        TestSupport.waitFor(() -> result.getText().length() > 0);
        keywords.setText("good");
        ListView history = (ListView) translate.findViewById(R.id.translate_history_listview);
        // Row 0 of the history is the translated text; its star saves it, with the translation as
        // its meaning.
        history.getAdapter().getView(0, null, history).findViewById(R.id.favorite_btn).performClick();
        showTab(2);
        assertEquals("good night/" + result.getText(), rows().get(0));
        showTab(1);
        history.getAdapter().getView(0, null, history).findViewById(R.id.favorite_btn).performClick();
        showTab(2);
        assertEquals(List.of("water", "نافذة", "apple"), words());
    }

    @Test
    public void keywordIsAPrefixInAnyCaseAndKeepsTheLanguageAndOrder() {
        // Wall's time (…000) is older than every seeded note, so by date it comes after water.
        note("Wall", "en", "ara", "جدار", "1000000000000");
        openTab();
        TextView keywords = (TextView) tab().findViewById(R.id.wordsnote_keywords_edit);
        // Upper-case WA matches both water and Wall, because the match ignores case and looks only
        // at the start of the word.
        keywords.setText("WA");
        idle();
        assertEquals(List.of("water", "Wall"), words());
        click(R.id.wordsnote_sort_btn);
        assertEquals(List.of("Wall", "water"), words());
        // ter occurs inside water but not at its start, so nothing matches and the empty text is
        // shown.
        keywords.setText("ter");
        idle();
        assertEquals(View.VISIBLE, tab().findViewById(R.id.wordsnote_empty_tv).getVisibility());
    }

    @Test
    public void cardOfAWordNotInTheDictionaryShowsItsOwnMeaningAndBackLeavesCards() {
        openTab();
        // Row 1 is the Arabic note, and the pager opens at the matching index 1.
        clickRow(1);
        ViewPager pager = (ViewPager) tab().findViewById(R.id.wordsnote_pager);
        assertEquals(1, pager.getCurrentItem());
        View card = card(pager, "نافذة");
        assertEquals(View.GONE, card.findViewById(R.id.dict_word_result_word_en_sound_iv).getVisibility());
        // For this note, the meaning shown after the tap is the note's own stored meaning.
        card.findViewById(R.id.wordsnote_detail_word_mean_tv).performClick();
        assertEquals("window", text(card, R.id.wordsnote_detail_word_mean_tv));

        // Back while the cards are open returns to the list instead of leaving the activity.
        activity.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, list().getVisibility());
    }
}
