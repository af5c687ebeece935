/*
 * Covers the word detail both inside the dictionary tab and as DictWordDetailActivity, including
 * its network parts, the notebook star and its scrolling. Network results arrive asynchronously
 * and are polled with TestSupport.waitFor. The rig's online flag decides before each search
 * whether the detail fetches network parts on its own. Notebook checks read the DAO session
 * directly. The standalone screen is built from an Intent carrying a Wordsnote and a type string,
 * and the notebook type hides the star.
 */
package com.baidu.dict.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.DictWordDetailActivity;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.rp.lib.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

/** The word detail in the main screen's dictionary tab and in its own screen. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailTest extends DictionaryTabRig {

    /** Job 3: sentences, net meanings, translation with image, both Wikipedias; fold and offline. */
    @Test
    public void networkModulesFromTheServer() {
        online(true);
        search("book");
        // The modules arrive independently, so one wait covers all of them, including both
        // Wikipedia texts, the image and the web meaning.
        TestSupport.waitFor(() -> text(R.id.dict_wikipedia_content_tv).contains("الكتاب")
                && text(R.id.dict_wikipedia_content_tv2).startsWith("A book is")
                && text(R.id.dict_network_phrase_content_tv).equals("book : كتاب")
                && text(R.id.dict_translate_content_tv).equals("كتاب")
                && shown(R.id.dict_online_image_content_ly) && shown(R.id.dict_network_meaning_content_ly));
        WebView web = (WebView) view(R.id.dict_network_meaning_content_wv);
        ShadowWebView shadowWeb = shadowOf(web);
        // The WebView first loads a bundled HTML page.
        assertEquals("file:///android_asset/html/fanyi_liju_content.html", shadowWeb.getLastLoadedUrl());
        // The shadow does not finish page loads, so onPageFinished is fired by hand; only then
        // does the fragment pass the sentences to the page as a showSentences javascript call.
        shadowWeb.getWebViewClient().onPageFinished(web, shadowWeb.getLastLoadedUrl());
        assertTrue(shadowWeb.getLastLoadedUrl(), shadowWeb.getLastLoadedUrl().startsWith("javascript:showSentences(")
                && shadowWeb.getLastLoadedUrl().contains("i like the book"));

        // Collapse-all folds every module; clicking one module header afterwards unfolds only that
        // module.
        view(R.id.dict_collapse_all_ly).performClick();
        assertEquals(View.GONE, view(R.id.dict_translate_content_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.dict_wikipedia_en_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.dict_network_phrase_content_tv).getVisibility());
        view(R.id.dict_network_phrase_module_ly).performClick();
        assertTrue(shown(R.id.dict_network_phrase_content_tv));

        // With no active network info the next search counts as offline: the no-network panel
        // shows and the network modules are hidden.
        shadowOf((ConnectivityManager) host.getSystemService(host.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search("water");
        assertTrue(shown(R.id.dict_no_network_ly));
        assertEquals(View.GONE, view(R.id.dict_net_module_ly).getVisibility());
    }

    /** With the automatic network switch off, "see more" loads the translation, of a known word or not. */
    @Test
    public void seeMoreLoadsTheTranslation() {
        online(false);
        online = true;
        // With automaticNetwork off, even a known word needs see more before its translation is
        // fetched.
        search("sun");
        view(R.id.dict_see_more_tv).performClick();
        TestSupport.waitFor(() -> text(R.id.dict_translate_content_tv).equals("شمس"));
        // An unknown phrase also offers see more, which loads its translation.
        search("good night");
        assertTrue(shown(R.id.dict_see_more_tv));
        view(R.id.dict_see_more_tv).performClick();
        TestSupport.waitFor(() -> text(R.id.dict_translate_content_tv).equals("جيد ليل"));
    }

    private static String spoken() {
        // The listener is called by hand with SUCCESS so the speaker counts as ready before the
        // last spoken text is read.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts.getLastSpokenText();
    }

    /** Job 4: a word inside a meaning shows its entry in the popup; its meaning opens the detail. */
    @Test
    public void wordInMeaningShownInPopup() {
        search("book");
        LinearLayout meanings = (LinearLayout) view(R.id.dict_word_result_word_mean_lv);
        // Child 0 is the header row, so child 1 is the first meaning, which holds exactly one
        // clickable word.
        TextView mean = (TextView) meanings.getChildAt(1).findViewById(R.id.word_mean_chart_mean);
        ClickableSpan[] words = ((Spanned) mean.getText()).getSpans(0, mean.length(), ClickableSpan.class);
        assertEquals(1, words.length);
        words[0].onClick(mean);
        View popup = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("كِتَاب", ((TextView) popup.findViewById(R.id.dict_ocr_dialog_word_tv)).getText().toString());
        // The popup's meaning opens the detail screen with the second_inquiry_type type.
        popup.findViewById(R.id.dict_ocr_dialog_mean_tv).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(DictWordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("second_inquiry_type", detail.getStringExtra("type"));
    }

    /** Job 5: the speaker says the word; with online pronunciation on, showing a word says it. */
    @Test
    public void wordPronounced() {
        search("book");
        view(R.id.dict_word_result_word_en_sound_iv).performClick();
        assertEquals("book", spoken());
        // With online pronunciation on, showing water speaks it without a click.
        SettingsPrefs.putBoolean(host, "onlinePronuciation", true);
        search("water");
        assertEquals("water", spoken());
    }

    private static Wordsnote note(String word) {
        // Scans the whole notebook for the word and returns null when it is absent.
        for (Wordsnote note : DaoMaster.getSessionInstance(null).getWordsnoteDao().getWordsnoteOrderByDate()) {
            if (note.getWordnote().equals(word)) {
                return note;
            }
        }
        return null;
    }

    /** Clicks the star twice: the word goes into the notebook, then out of it. */
    private static Wordsnote starTwice(View star, String word) {
        star.performClick();
        Wordsnote added = note(word);
        assertNotNull(word, added);
        star.performClick();
        assertNull(word, note(word));
        return added;
    }

    /**
     * The Wordsnote passed in the Intent holds the word and en-to-ara languages; the type extra
     * decides how the screen behaves.
     */
    private DictWordDetailActivity open(String word, String type) {
        Wordsnote wordsnote = new Wordsnote();
        wordsnote.setWordnote(word);
        wordsnote.setSourceLanguage("en");
        wordsnote.setTargetLanguage("ara");
        wordsnote.setDictType("dictionary");
        wordsnote.setSampleMean("-");
        Intent intent = new Intent(host, DictWordDetailActivity.class).putExtra("word", wordsnote)
                .putExtra("type", type);
        return Robolectric.buildActivity(DictWordDetailActivity.class, intent).setup().get();
    }

    /** Job 6: the detail's star adds to and removes from the notebook, for each type of detail. */
    @Test
    public void starAddsAndRemovesForEachType() {
        online(true);
        search("book");
        starTwice(view(R.id.dict_word_result_favorite_iv), "book");

        search("water");
        tab.consumeBackPress();
        view(R.id.dict_input_edit).performClick();
        ListView list = (ListView) view(R.id.dict_history_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Row 0 is the newest history entry, water, so the star is tested on a detail reopened
        // from history.
        list.getChildAt(0).findViewById(R.id.history_item_layout).performClick();
        assertEquals("water", text(R.id.dict_word_result_word_tv));
        starTwice(view(R.id.dict_word_result_favorite_iv), "water");

        search("hello");
        TestSupport.waitFor(() -> text(R.id.dict_translate_content_tv).equals("مرحبا"));
        // For an unknown word the saved note's sample meaning is the fetched translation, which is
        // why the wait comes before the star.
        assertEquals("مرحبا", starTwice(view(R.id.dict_word_result_favorite_iv), "hello").getSampleMean());

        // The camera and second-inquiry screens both have a working star.
        for (String type : new String[]{"camera_type", "second_inquiry_type"}) {
            starTwice(open("house", type).findViewById(R.id.dict_word_result_favorite_iv), "house");
        }
        // The notebook screen hides the star but, being INVISIBLE, keeps its space.
        assertEquals(View.INVISIBLE,
                open("house", "wordsnote_type").findViewById(R.id.dict_word_result_favorite_iv).getVisibility());
    }

    /** Job 7: the detail screen opened from the notebook shows the word; back closes it. */
    @Test
    public void detailScreenFromNotebook() {
        DictWordDetailActivity screen = open("sun", "wordsnote_type");
        assertEquals("sun", ((TextView) screen.findViewById(R.id.dict_word_result_word_tv)).getText().toString());
        assertEquals("[sʌn]", ((TextView) screen.findViewById(R.id.dict_word_result_word_en_pronuce_tv)).getText().toString());
        // A word not in the dictionary still shows its text, with pronunciation hidden.
        DictWordDetailActivity unknown = open("moonlight", "wordsnote_type");
        assertEquals("moonlight", ((TextView) unknown.findViewById(R.id.dict_word_result_word_tv)).getText().toString());
        assertEquals(View.GONE, unknown.findViewById(R.id.dict_pronounce_layout).getVisibility());
        screen.findViewById(R.id.dict_word_detail_back_iv).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The bundled "go" has more than seven meanings: seven and an expand bar; expanded, all and a fold bar. */
    @Test
    public void longEntryExpandsAndFolds() {
        search("go");
        LinearLayout meanings = (LinearLayout) view(R.id.dict_word_result_word_mean_lv);
        // Folded: one header, seven meanings and the expand bar give nine children.
        assertEquals(1 + 7 + 1, meanings.getChildCount());
        meanings.getChildAt(8).findViewById(R.id.word_mean_chart_expand_tv).performClick();
        // Expanded there are fifteen children, with the fold bar last at index 14; clicking it
        // restores the nine.
        assertEquals(1 + 9 + 1 + 1 + 2 + 1, meanings.getChildCount());
        assertEquals("دور", ((TextView) meanings.getChildAt(13).findViewById(R.id.word_mean_chart_mean)).getText().toString());
        meanings.getChildAt(14).findViewById(R.id.word_mean_chart_expand_tv).performClick();
        assertEquals(1 + 7 + 1, meanings.getChildCount());
    }

    private static void touch(View view, int action, float y) {
        // A single-pointer event at x 10 and the given y; it is recycled after dispatch because
        // obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A drag in the middle of the page, then one down from its top: the page follows half the second drag alone. */
    @Test
    public void dragFromTheTopFollowsOnlyItsOwnFinger() {
        search("go");
        LinearLayout meanings = (LinearLayout) view(R.id.dict_word_result_word_mean_lv);
        meanings.getChildAt(8).findViewById(R.id.word_mean_chart_expand_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScrollView scroll = (ScrollView) view(R.id.scrollview);
        scroll.scrollTo(0, 200);
        // The first drag starts while the page is scrolled to 200 and moves 10 pixels there.
        touch(scroll, MotionEvent.ACTION_DOWN, 250);
        touch(scroll, MotionEvent.ACTION_MOVE, 260);
        touch(scroll, MotionEvent.ACTION_UP, 260);
        scroll.scrollTo(0, 0);
        touch(scroll, MotionEvent.ACTION_DOWN, 20);
        touch(scroll, MotionEvent.ACTION_MOVE, 40);
        touch(scroll, MotionEvent.ACTION_MOVE, 60);
        // The two moves cover 40 pixels, yet the content is only 10 down: that is half the 20
        // between the moves, with nothing carried over from the earlier drag.
        assertEquals(10, scroll.getChildAt(0).getTop());
        touch(scroll, MotionEvent.ACTION_UP, 60);
        // Releasing the finger brings the content back to 0.
        assertEquals(0, scroll.getChildAt(0).getTop());
    }

    /** An Arabic word reaches the English Wikipedia through its link; a word with no article hides both. */
    @Test
    public void wikipediaThroughLanguageLinks() {
        online(true);
        // An Arabic word reaches the English Wikipedia through its language link.
        search("شمس");
        TestSupport.waitFor(() -> text(R.id.dict_wikipedia_content_tv2).startsWith("The Sun is")
                && shown(R.id.dict_wikipedia_module_ly) && shown(R.id.dict_wikipedia_en_title_layout));
        search("house");
        // house has no article, so both the module and the English title stay hidden.
        TestSupport.waitFor(() -> !shown(R.id.dict_wikipedia_module_ly) && !shown(R.id.dict_wikipedia_en_title_layout));
    }
}
