/*
 * Exercises the user database's history and word-notebook tables through the DAOs that DaoMaster's
 * session hands out. The first test follows one history record through saving, keyword search,
 * favouring and deletion. Putting a word in the notebook and setting the favourite flag in its
 * history row are separate calls, and the caller must keep them in step. The second test inserts
 * five notes with mixed languages and timestamps and checks the filter and order of each listing.
 */
package com.baidu.dict.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictAndTransHistoryDao;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.rp.lib.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user database through DaoMaster's session: history and the word notebook. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndNotebookTest {

    /**
     * Every history built here goes from en to ara, so a lookup that keys on languages matches
     * unless the test clears them.
     */
    private static DictAndTransHistory history(String content, String type, String time) {
        DictAndTransHistory h = new DictAndTransHistory();
        h.setTransContent(content);
        h.setHistoryType(type);
        h.setHistoryDateTime(time);
        h.setSourceLanguage("en");
        h.setTargetLanguage("ara");
        return h;
    }

    @Test
    public void historySavedFoundFavouredAndDeleted() {
        // A null context: the session opens through the application's context.
        DictAndTransHistoryDao historyDao = DaoMaster.getSessionInstance(null).getDictAndTransHistoryDao();
        WordsnoteDao notes = DaoMaster.getSessionInstance(null).getWordsnoteDao();

        // updateWords returns true when the row is stored.
        assertTrue(historyDao.updateWords(history("good morning", "translate", "1000000000001")));
        assertTrue(historyDao.updateWords(history("good night", "translate", "1000000000002")));
        assertTrue(historyDao.updateWords(history("water", "dictionary", "1000000000003")));
        // Saving the same content again replaces the row.
        assertTrue(historyDao.updateWords(history("good morning", "translate", "1000000000004")));

        // Only good morning matches good m. The row found carries the later time 1000000000004, so
        // the replacing save kept the new timestamp.
        List<DictAndTransHistory> found = historyDao.getTransHistoryByKeywords("good m");
        assertEquals(1, found.size());
        DictAndTransHistory h = found.get(0);
        assertEquals("1000000000004", h.getHistoryDateTime());
        // An empty keyword lists the entries without filtering by text.
        List<DictAndTransHistory> all = historyDao.getTransHistoryByKeywords("");
        assertEquals("good morning", all.get(0).getTransContent());
        assertEquals("good night", all.get(1).getTransContent());
        // All three rows across both types are counted, with the replaced good morning counted
        // once.
        assertEquals(3, historyDao.getAllHistoryOrderByTime().size());

        // Marked favourite: into the notebook, the flag kept in the history.
        assertFalse(notes.isFavorited(h));
        // insertWordnoteByHistory fills only the notebook. The favourite flag lives in the history
        // row and is written separately just below.
        assertTrue(notes.insertWordnoteByHistory(h));
        h.setIsFavorite(1);
        historyDao.update(h);
        assertTrue(notes.isFavorited(h));
        // getWordsFavorInHistory reads back the flag stored in the history row, here 1.
        assertEquals(1, historyDao.getWordsFavorInHistory(h));

        // A history without languages is looked up as such (no bind error).
        DictAndTransHistory bare = history("water", "dictionary", "1");
        // Both languages are null, so the lookup has to handle missing values and simply report no
        // match.
        bare.setSourceLanguage(null);
        bare.setTargetLanguage(null);
        assertFalse(notes.isFavorited(bare));

        // Deleted: the row, its note, then a whole type.
        historyDao.delete(h);
        // Deleting the history row left its note in place, which is why this delete still finds a
        // row and returns true.
        assertTrue(notes.deleteWordnoteByHistory(h));
        assertFalse(notes.isFavorited(h));
        // After h is gone, water and good night remain, yet this listing holds one row, so it
        // shows translate entries only; null acts like an empty keyword.
        assertEquals(1, historyDao.getTransHistoryByKeywords(null).size());
        // Only the dictionary type is checked after deleteAllHistory. The translate row is then
        // cleared by type, so the final zero count holds whichever call removed it.
        historyDao.deleteAllHistory();
        assertEquals(0, historyDao.getHistoryByTypeOrderByTime("dictionary").size());
        assertTrue(historyDao.deleteAllByDictType("translate"));
        assertEquals(0, historyDao.getAllHistoryOrderByTime().size());
    }

    /**
     * The target is the other language of the pair: en goes to ara, anything else goes to en.
     */
    private static Wordsnote note(String word, String src, String time) {
        Wordsnote w = new Wordsnote(word);
        w.setSourceLanguage(src);
        w.setTargetLanguage(src.equals("en") ? "ara" : "en");
        w.setDictType("dictionary");
        w.setFavoriteDateTime(time);
        return w;
    }

    private static List<String> words(List<Wordsnote> notes) {
        List<String> words = new ArrayList<String>();
        for (Wordsnote w : notes) {
            words.add(w.getWordnote());
        }
        return words;
    }

    @Test
    public void notebookSortOrders() {
        WordsnoteDao notes = DaoMaster.getSessionInstance(BaseApplication.getContext()).getWordsnoteDao();
        notes.insert(note("water", "en", "1000000000002"));
        notes.insert(note("بيت", "ara", "1000000000004"));
        notes.insert(note("book", "en", "1000000000003"));
        notes.insert(note("كتاب", "ara", "1000000000001"));
        notes.insert(note("bread", "en", "1000000000005"));

        // Newest first: the times 5, 4, 3, 2 and 1 at the end of each timestamp give bread, بيت,
        // book, water, كتاب.
        assertEquals("[bread, بيت, book, water, كتاب]", words(notes.getWordsnoteOrderByDate()).toString());
        // Filtering on en keeps the newest-first order among the three English notes.
        assertEquals("[bread, book, water]", words(notes.getWordsnoteOrderByDate("en")).toString());
        // In word order the Latin words sort before the Arabic ones, as their characters come
        // first in string order.
        assertEquals("[book, bread, water, بيت, كتاب]", words(notes.getWordsnoteOrderByWord()).toString());
        assertEquals("[book, bread]", words(notes.getWordsnoteOrderByWordAndKeywords("en", "b")).toString());
        // Keyword b with date order gives bread (time 5) before book (time 3).
        assertEquals("[bread, book]", words(notes.getWordsnoteOrderByDateAndKeywords("b")).toString());
        // The probe's time 0 differs from the stored one, so existence and deletion match on word,
        // dict type and languages, not on the date.
        assertTrue(notes.isWordnoteExist(note("book", "en", "0")));
        assertTrue(notes.deleteWordnoteByWordDictTypeSocrceTarget(note("book", "en", "0")));
        assertFalse(notes.isWordnoteExist(note("book", "en", "0")));
    }
}
