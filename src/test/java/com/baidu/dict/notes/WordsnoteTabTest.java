package com.baidu.dict.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.DictWordDetailActivity;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.fragment.WordsnoteFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The word notebook tab: one test per job of issue 6, then the rules the list rests on. */
@RunWith(RobolectricTestRunner.class)
public class WordsnoteTabTest {

    private WordsnoteDao dao;
    private FragmentActivity activity;
    private View tab;

    @Before
    public void setUp() {
        dao = DaoMaster.getSessionInstance(RuntimeEnvironment.getApplication()).getWordsnoteDao();
        dao.getDatabase().execSQL("DELETE FROM WORDSNOTE");
        note("water", "en", "ara", "ماء", "1000000000003");
        note("apple", "en", "ara", "تفاحة", "1000000000001");
        note("نافذة", "ara", "en", "window", "1000000000002");
    }

    private void note(String word, String from, String to, String mean, String time) {
        dao.insert(new Wordsnote(null, time, from, to, "dictionary", word, mean));
    }

    private void openTab() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        WordsnoteFragment fragment = WordsnoteFragment.newInstance(2);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        tab = fragment.getView();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return (ListView) tab.findViewById(R.id.wordsnote_list);
    }

    /** The words of the list's rows, and their meanings after a slash. */
    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        ListView list = list();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.wordsnote_item_word_tv) + "/" + text(row, R.id.wordsnote_item_mean_tv));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
        idle();
    }

    private static void pickInLatestDialog(int item) {
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        items.getChildAt(item).performClick();
        idle();
    }

    private void clickRow(int position) {
        list().performItemClick(null, position, position);
        idle();
    }

    /** The card page of a word among the pages the pager holds. */
    private static View card(ViewPager pager, String word) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (word.equals(text(pager.getChildAt(i), R.id.wordsnote_detail_word_title_tv))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no card of " + word);
    }

    private List<String> words() {
        List<String> words = new ArrayList<String>();
        for (String row : rows()) {
            words.add(row.substring(0, row.indexOf('/')));
        }
        return words;
    }

    @Test
    public void job1ListsSortsFiltersAndSearches() {
        openTab();
        // Newest first, with the meanings.
        assertEquals(List.of("water/ماء", "نافذة/window", "apple/تفاحة"), rows());
        click(R.id.wordsnote_sort_btn);
        assertEquals(List.of("apple", "water", "نافذة"), words());
        click(R.id.wordsnote_lang_btn);
        pickInLatestDialog(2);
        assertEquals(List.of("نافذة"), words());
        click(R.id.wordsnote_lang_btn);
        pickInLatestDialog(1);
        assertEquals(List.of("apple", "water"), words());
        ((TextView) tab.findViewById(R.id.wordsnote_keywords_edit)).setText("wa");
        idle();
        assertEquals(List.of("water"), words());
    }

    @Test
    public void job2DeletesOneOrTheCheckedWords() {
        note("sun", "en", "ara", "شمس", "1000000000004");
        openTab();
        ListView list = list();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        pickInLatestDialog(0);
        assertEquals(List.of("sun", "water", "apple"), words());

        click(R.id.wordsnote_edit_btn);
        clickRow(0);
        clickRow(2);
        click(R.id.wordsnote_delete_btn);
        assertEquals(List.of("water"), words());
        assertEquals(1, dao.getWordsnoteOrderByDate().size());
        assertEquals(View.GONE, tab.findViewById(R.id.wordsnote_delete_btn).getVisibility());
    }

    @Test
    public void job3CardsShowExplanationSoundAndDetails() {
        openTab();
        clickRow(0);
        ViewPager pager = (ViewPager) tab.findViewById(R.id.wordsnote_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(0, pager.getCurrentItem());
        View card = card(pager, "water");
        assertEquals(View.VISIBLE, card.findViewById(R.id.dict_word_result_word_en_sound_iv).getVisibility());

        card.findViewById(R.id.wordsnote_detail_word_mean_tv).performClick();
        DictionaryDao dictionary = new DictionaryDao(activity);
        assertEquals(dictionary.getDictionaryByWord("water").getTransMean(),
                text(card, R.id.wordsnote_detail_word_mean_tv));
        dictionary.closeDB();

        card.findViewById(R.id.dict_word_result_word_en_sound_iv).performClick();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener()
                .onInit(TextToSpeech.SUCCESS);
        assertEquals("water", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        card.findViewById(R.id.wordsnote_detail_word_more_tv).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DictWordDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("water", ((Wordsnote) details.getParcelableExtra("word")).getWordnote());
        assertEquals("wordsnote_type", details.getStringExtra("type"));

        // Paging on to the next word.
        pager.setCurrentItem(1);
        idle();
        card(pager, "نافذة");
    }

    @Test
    public void job4WordsSavedOrRemovedElsewhereFollowWhenTheTabIsShown() {
        openTab();
        WordsnoteFragment fragment = (WordsnoteFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The dictionary's and the translate tab's stars save and remove through these calls.
        DictAndTransHistory saved = new DictAndTransHistory();
        saved.setTransContent("good night");
        saved.setSampleMean("تصبح على خير");
        saved.setSourceLanguage("en");
        saved.setTargetLanguage("ara");
        dao.insertWordnoteByHistory(saved);
        fragment.setUserVisibleHint(true);
        assertEquals("good night/تصبح على خير", rows().get(0));
        dao.deleteWordnoteByHistory(saved);
        fragment.setUserVisibleHint(true);
        assertEquals(List.of("water", "نافذة", "apple"), words());
    }

    @Test
    public void keywordIsAPrefixInAnyCaseAndKeepsTheLanguageAndOrder() {
        note("Wall", "en", "ara", "جدار", "1000000000000");
        openTab();
        TextView keywords = (TextView) tab.findViewById(R.id.wordsnote_keywords_edit);
        keywords.setText("WA");
        idle();
        assertEquals(List.of("water", "Wall"), words());
        click(R.id.wordsnote_sort_btn);
        assertEquals(List.of("Wall", "water"), words());
        keywords.setText("ter");
        idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.wordsnote_empty_tv).getVisibility());
    }

    @Test
    public void cardOfAWordNotInTheDictionaryShowsItsOwnMeaningAndBackLeavesCards() {
        openTab();
        clickRow(1);
        ViewPager pager = (ViewPager) tab.findViewById(R.id.wordsnote_pager);
        assertEquals(1, pager.getCurrentItem());
        View card = card(pager, "نافذة");
        assertEquals(View.GONE, card.findViewById(R.id.dict_word_result_word_en_sound_iv).getVisibility());
        card.findViewById(R.id.wordsnote_detail_word_mean_tv).performClick();
        assertEquals("window", text(card, R.id.wordsnote_detail_word_mean_tv));

        WordsnoteFragment fragment = (WordsnoteFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment.consumeBackPress());
        idle();
        assertEquals(View.VISIBLE, list().getVisibility());
    }
}
