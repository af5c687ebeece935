/*
 * Drives the main screen's dictionary tab through typing, suggestions, search results, history and
 * the home state. It checks visibility, text, spans and the static flags on DictionaryFragment.
 * Suggestions arrive asynchronously, so tests poll with TestSupport.waitFor before reading the
 * list. The ListView is then measured and laid out by hand, because a ListView creates its row
 * views only during layout.
 */
package com.baidu.dict.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.OcrMainActivity;
import com.baidu.dict.internal.adapter.DictionaryHistoryAdapter;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.fragment.DictionaryFragment;
import com.baidu.rp.lib.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The dictionary tab, the main screen's first. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTabTest extends DictionaryTabRig {

    /** Job 1: suggestions while typing, a pick shows the word; search finds or translates. */
    @Test
    public void typedWordSuggestedAndShown() {
        online(true);
        type("bo");
        ListView list = (ListView) view(R.id.dict_history_list);
        // The wait ends only when the list holds the suggestion adapter and not the history one,
        // and bo matches only book.
        TestSupport.waitFor(() -> list.getAdapter() instanceof DictionaryHistoryAdapter
                && list.getAdapter().getCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.dict_item_word_tv);
        assertEquals("book", title.getText().toString());
        // The span covers the first two characters, the typed bo, and the first span found must be
        // opaque red.
        ForegroundColorSpan[] red = ((Spanned) title.getText()).getSpans(0, 2, ForegroundColorSpan.class);
        assertEquals(0xFFFF0000, red[0].getForegroundColor());

        // Picking the row opens the detail and sets the static resultShown flag.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, view(R.id.dict_word_detail_layout).getVisibility());
        assertEquals("book", text(R.id.dict_word_result_word_tv));
        assertEquals("[bʊk]", text(R.id.dict_word_result_word_en_pronuce_tv));
        assertTrue(DictionaryFragment.resultShown);

        // Searching the bare form shows the voweled headword and an English meaning.
        search("ماء");
        assertEquals("مَاء", text(R.id.dict_word_result_word_tv));
        assertTrue(text(R.id.dict_word_result_word_mean_tv).contains("water"));
        assertEquals(View.GONE, view(R.id.dict_result_no_find_tv).getVisibility());

        // An unknown word shows the not-found line and hides pronunciation; its translation comes
        // from the server later, so the check waits for it.
        search("hello");
        assertEquals(View.VISIBLE, view(R.id.dict_result_no_find_tv).getVisibility());
        assertEquals(View.GONE, view(R.id.dict_pronounce_layout).getVisibility());
        TestSupport.waitFor(() -> text(R.id.dict_translate_content_tv).equals("مرحبا"));
    }

    private ListView historyRows() {
        // Clicking the input box is what brings up the history list.
        view(R.id.dict_input_edit).performClick();
        ListView list = (ListView) view(R.id.dict_history_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Job 2: history saved when the setting allows, reopened, cleared; back or the tab returns home. */
    @Test
    public void historySavedReopenedAndCleared() {
        search("book");
        // Back from a result returns to home, where consumeBackPress returns false so the activity
        // handles back itself.
        host.onBackPressed();
        assertTrue(DictionaryFragment.homeShown);
        assertEquals(View.VISIBLE, view(R.id.camera_entrance).getVisibility());
        assertEquals(View.GONE, view(R.id.dict_word_detail_layout).getVisibility());
        assertFalse(tab.consumeBackPress());
        // The camera entrance starts OcrMainActivity.
        view(R.id.camera_entrance).performClick();
        assertEquals(OcrMainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        search("book");
        ViewGroup strip = (ViewGroup) host.findViewById(R.id.tabs);
        // The strip's first child may be a HorizontalScrollView wrapping the tab row; either way
        // the row is found and its first tab clicked.
        View tabs = strip.getChildAt(0) instanceof HorizontalScrollView ? ((ViewGroup) strip.getChildAt(0)).getChildAt(0) : strip.getChildAt(0);
        ((ViewGroup) tabs).getChildAt(0).performClick();
        assertTrue(DictionaryFragment.homeShown);
        assertEquals(View.VISIBLE, view(R.id.dict_logo_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.dict_word_detail_layout).getVisibility());
        // Returning home also empties the input.
        assertEquals("", text(R.id.dict_input_edit));

        // With history saving off, water is not stored; book was searched twice but kept as one
        // row, so the list has one entry.
        SettingsPrefs.putBoolean(host, "saveHistory", false);
        search("water");
        tab.consumeBackPress();
        ListView list = historyRows();
        assertEquals(View.VISIBLE, view(R.id.dict_history_layout).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the history row opens book again.
        list.getChildAt(0).findViewById(R.id.history_item_layout).performClick();
        assertEquals("book", text(R.id.dict_word_result_word_tv));
        assertEquals(View.VISIBLE, view(R.id.dict_word_detail_layout).getVisibility());

        tab.consumeBackPress();
        historyRows();
        view(R.id.dict_clear_history_tv).performClick();
        // The confirm dialog's left button confirms the clear, leaving no rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn_tv).performClick();
        assertEquals(0, historyRows().getAdapter().getCount());
    }

    /** Arabic input: the typed letters are red in the voweled head word, marks included. */
    @Test
    public void arabicSuggestionRedAcrossVowelMarks() {
        // The three typed letters are spread over five characters of كِتَاب, two of them vowel
        // marks, so the red span runs from 0 to 5.
        type("كتا");
        ListView list = (ListView) view(R.id.dict_history_list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        Spanned title = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.dict_item_word_tv)).getText();
        assertEquals("كِتَاب", title.toString());
        ForegroundColorSpan red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, title.getSpanStart(red));
        assertEquals(5, title.getSpanEnd(red));
    }

    /** A word that holds the typed letter only after its start is listed, unmarked, beside the others. */
    @Test
    public void suggestionHoldingTheKeywordLaterIsListedUnmarked() {
        // water's bare word gets an article prefix, so the letter typed below appears in it only
        // after its start, while its voweled headword is unchanged.
        DictionaryDao dao = new DictionaryDao(host);
        Dictionary water = dao.getDictionaryByWord("ماء");
        water.setWord("الماء");
        dao.add(water);
        type("م");
        ListView list = (ListView) view(R.id.dict_history_list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        Spanned title = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.dict_item_word_tv)).getText();
        // The edited entry is listed first with no red span, because the typed letter is not at
        // the start of its stored word.
        assertEquals("مَاء", title.toString());
        assertEquals(0, title.getSpans(0, title.length(), ForegroundColorSpan.class).length);
        title = (Spanned) ((TextView) list.getChildAt(1).findViewById(R.id.dict_item_word_tv)).getText();
        // The second row carries one red span.
        assertEquals(1, title.getSpans(0, title.length(), ForegroundColorSpan.class).length);
    }
}
