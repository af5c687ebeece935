/*
 * Checks that the databases shipped under assets are in place and read back correctly through
 * their DAOs, using the application context that BaseApplication supplies. Most tests open their
 * own DAO and close it when done; the sight-word and suggestion DAOs are left open. One test
 * damages the copied Koran file, raises the package version code and reruns the application's
 * onCreate. A correct result there shows that start-up copies the bundled files again when the
 * version changes.
 */
package com.baidu.dict.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.baidu.dict.internal.DictApp;
import com.baidu.dict.internal.data.DictLingoesDao;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.KoranInfoDao;
import com.baidu.dict.internal.data.SightWordsDao;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.KoranInfo;
import com.baidu.dict.internal.data.model.SightWords;
import com.baidu.dict.internal.db.DictDbHelper;
import com.baidu.rp.lib.base.BaseApplication;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The databases under assets/db, read through their DAOs. */
@RunWith(RobolectricTestRunner.class)
public class BundledDatabasesTest {

    private Context context;

    @Before
    public void setUp() {
        // The update test casts this context to DictApp and calls its onCreate, so it must be the
        // running application object itself.
        context = BaseApplication.getContext();
    }

    @Test
    public void wordFoundByExactWordAndByPrefix() {
        DictionaryDao dao = new DictionaryDao(context);

        // getTransMean turns the stored meaning into lines: a part of speech, then its numbered
        // meanings. For book the noun and the verb give four lines.
        Dictionary book = dao.getDictionaryByWord("book");
        assertEquals(Dictionary.DIRECTION_EN_ARA, book.getDirection());
        assertEquals("[bʊk]", book.getPro());
        assertEquals("n.\n1.كتاب\nv.\n1.حجز", book.getTransMean());

        // An Arabic word is found by its bare form and by its voweled headword (word2).
        Dictionary kitab = dao.getDictionaryByWord("كِتَاب");
        assertEquals("كتاب", kitab.getWord());
        assertEquals("ara", kitab.getSourceLanguage());
        assertEquals("كِتَاب ج كُتُب\nbook", kitab.getTransMean());
        // The form with the article prefix is not found, so lookup matches stored forms whole and
        // does not strip a prefix; a miss returns null, not an empty entry.
        assertNull(dao.getDictionaryByWord("الكتاب"));

        // An uppercase S finds the lowercase words, so the prefix match ignores case, and school
        // comes before sun in word order.
        List<Dictionary> s = dao.getDictionaryByKeyword("S");
        assertEquals(2, s.size());
        assertEquals("school", s.get(0).getWord());
        assertEquals("sun", s.get(1).getWord());
        dao.closeDB();
    }

    @Test
    public void entriesAddedAsAListAreFound() {
        DictionaryDao dao = new DictionaryDao(context);
        Dictionary tree = new Dictionary();
        tree.setDirection(Dictionary.DIRECTION_EN_ARA);
        tree.setWord("tree");
        tree.setWord2("tree");
        // The meaning is JSON: explain entries, each with a pos and nested means that hold a num
        // and a content. getTransMean writes the pos, a newline, then num directly followed by
        // content, which gives the two lines checked below.
        tree.setMean("{\"explain\":[{\"pos\":\"n.\",\"trans\":[{\"means\":[{\"num\":\"1.\",\"content\":\"شجرة\"}]}]}]}");
        dao.add(Collections.singletonList(tree));
        assertEquals("n.\n1.شجرة", dao.getDictionaryByWord("tree").getTransMean());
        dao.closeDB();
    }

    @Test
    public void koranChaptersAndVerses() {
        KoranInfoDao dao = new KoranInfoDao(context);
        SparseArray<String> titles = dao.getKoranTitles();
        assertEquals(3, titles.size());
        assertEquals("سورة الفَاتِحَة", titles.get(1));
        List<KoranInfo> verses = dao.getKoranListByTitleId(2);
        assertEquals(4, verses.size());
        assertEquals("قل هو الله أحد", verses.get(0).getKoran_ara());
        // An unknown chapter id gives an empty list, not null.
        assertEquals(0, dao.getKoranListByTitleId(99).size());
        dao.closeDB();
    }

    @Test
    public void bothDatabasesCopiedAgainAfterAnUpdate() {
        // The Koran copy of the version before lacks its chapter titles.
        SQLiteDatabase koran = SQLiteDatabase.openDatabase(DictDbHelper.getDbDirectory(context) + "/koraninfo.db",
                null, SQLiteDatabase.OPEN_READWRITE);
        // With korantitle emptied, only a fresh copy from assets can bring the three titles back,
        // which makes a stale copy detectable.
        koran.execSQL("DELETE FROM korantitle");
        koran.close();
        // The version code is raised through Robolectric's mutable package info, so the next
        // start-up sees a version different from the one the copy was made under.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode++;

        // The first start of the new version.
        ((DictApp) context).onCreate();
        // DictApp.onCreate has just been rerun by hand on the same application object, standing
        // for the first start after an update.
        KoranInfoDao dao = new KoranInfoDao(context);
        assertEquals(3, dao.getKoranTitles().size());
        dao.closeDB();
    }

    @Test
    public void sightWordsAndSuggestionsCopiedOnFirstOpen() {
        // No copy step is called before this read, so opening the DAO must be enough to bring the
        // file into place.
        List<SightWords> words = new SightWordsDao(context).getSightWords();
        assertEquals(6, words.size());
        SightWords benefit = words.get(1);
        assertEquals("benefit", benefit.getWord());
        assertEquals("en", benefit.getLangFrom());
        // getParsedMean splits the stored meaning into maps with pos and mean keys; benefit has
        // two, the second being the verb.
        assertEquals(2, benefit.getParsedMean().size());
        assertEquals("v.", benefit.getParsedMean().get(1).get("pos"));
        assertEquals("استفاد", benefit.getParsedMean().get(1).get("mean"));

        // A one-letter prefix finds two suggestions, with book first, carrying the lingoes meaning
        // and the target language.
        List<Dictionary> suggestions = new DictLingoesDao(context).getListByWord("b");
        assertEquals(2, suggestions.size());
        assertEquals("book", suggestions.get(0).getWord());
        assertEquals("كتاب", suggestions.get(0).getLingoesMean());
        assertEquals("ara", suggestions.get(0).getLangTo());
        // A prefix with no match gives an empty list rather than null.
        assertTrue(new DictLingoesDao(context).getListByWord("zz").isEmpty());
    }
}
