/*
 * Robolectric tests of the Koran screens: the chapter list fragment, the chapter's verse screen,
 * the enlarged verse and the entry from MainActivity. Expected chapter titles and verses are read
 * straight from KoranInfoDao and compared with what the list adapters show, so the tests follow
 * the bundled data and do not hard-code it. openChapter starts KoranContentActivity with a titleId
 * and a titleName of "t" plus the id, so the shown title can be told apart from the database text.
 */
package com.baidu.dict.koran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.KoranContentActivity;
import com.baidu.dict.internal.activity.KoranEnlargeActivity;
import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.data.KoranInfoDao;
import com.baidu.dict.internal.data.model.KoranInfo;
import com.baidu.dict.internal.fragment.KoranFragment;
import com.baidu.dict.internal.util.DbStateManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KoranScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** No late answer of this test reaches the next one. */
    @After
    public void settle() {
        TestSupport.settle();
    }

    private KoranContentActivity openChapter(int titleId) {
        Intent intent = new Intent(app, KoranContentActivity.class)
                .putExtra("titleId", titleId).putExtra("titleName", "t" + titleId);
        return Robolectric.buildActivity(KoranContentActivity.class, intent).setup().get();
    }

    /** Job 1: the chapter list from the database; a chapter opens its content. */
    @Test
    public void chapterListOpensTheTappedChapter() {
        // The fragment is hosted in a bare FragmentActivity. Pending transactions are run and the
        // looper idled so its view and list are ready before they are read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KoranFragment fragment = new KoranFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        // Titles are keyed by chapter id, and key 1 holds the first chapter.
        SparseArray<String> titles = new KoranInfoDao(app).getKoranTitles();
        ListView list = (ListView) fragment.getView().findViewById(R.id.koran_title_list);
        assertEquals(titles.size(), list.getAdapter().getCount());
        assertEquals("سورة الفَاتِحَة", titles.get(1));
        // The adapter's order follows the SparseArray's ascending key order, so row 0 is
        // valueAt(0).
        assertEquals(titles.valueAt(0), list.getAdapter().getItem(0));

        // Row 2 is clicked with no view. The started intent carries keyAt(2), the database key and
        // not the row position, together with its title.
        list.performItemClick(null, 2, list.getAdapter().getItemId(2));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(KoranContentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(titles.keyAt(2), started.getIntExtra("titleId", 0));
        assertEquals(titles.valueAt(2), started.getStringExtra("titleName"));
    }

    /** Job 2: a chapter's verses, and the reading place kept when the screen is left. */
    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void chapterShowsItsVersesAndKeepsThePlace() {
        List<KoranInfo> verses = new KoranInfoDao(app).getKoranListByTitleId(1);
        KoranContentActivity first = openChapter(1);
        ListView list = (ListView) first.findViewById(R.id.koran_content_list);
        assertEquals("t1", ((TextView) first.findViewById(R.id.koran_title_text)).getText().toString());
        assertEquals(7, list.getAdapter().getCount());
        TextView ara = (TextView) list.getChildAt(0).findViewById(R.id.koran_item_ara_text);
        TextView en = (TextView) list.getChildAt(0).findViewById(R.id.koran_item_en_text);
        assertEquals(verses.get(0).getKoran_ara(), ara.getText().toString());
        assertEquals(verses.get(0).getKoran_en(), en.getText().toString());

        list.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        // The first visible row after setSelection(5) is the reading place, which must be past the
        // top.
        int place = list.getFirstVisiblePosition();
        assertTrue(place > 0);
        first.findViewById(R.id.back_btn).performClick();
        assertTrue(first.isFinishing());

        // Chapter 2 opens at its top while chapter 1 reopens where it was left, so the place is
        // kept for each chapter.
        assertEquals(0, openChapter(2).<ListView>findViewById(R.id.koran_content_list).getFirstVisiblePosition());
        assertEquals(place, openChapter(1).<ListView>findViewById(R.id.koran_content_list).getFirstVisiblePosition());
    }

    /** Job 3: a tapped verse opened large, at the text size chosen in the settings. */
    @Test
    public void verseOpensLargeAtTheChosenSize() {
        // Text size index 2 is chosen before the verse screen opens.
        DbStateManager.getInstance(app).setTextSizeIndex(2);
        KoranContentActivity content = openChapter(1);
        ListView list = (ListView) content.findViewById(R.id.koran_content_list);
        KoranInfo verse = (KoranInfo) list.getAdapter().getItem(1);
        // Row 1, the second verse, is tapped.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent started = shadowOf(content).getNextStartedActivity();
        assertEquals(KoranEnlargeActivity.class.getName(), started.getComponent().getClassName());

        KoranEnlargeActivity enlarge = Robolectric.buildActivity(KoranEnlargeActivity.class, started).setup().get();
        TextView ara = (TextView) enlarge.findViewById(R.id.koran_ara_text);
        TextView en = (TextView) enlarge.findViewById(R.id.koran_en_text);
        assertEquals(verse.getKoran_ara(), ara.getText().toString());
        assertEquals(verse.getKoran_en(), en.getText().toString());
        // The size in pixels divided by scaledDensity gives sp. At index 2, the Arabic text is 34
        // sp and the English 24 sp.
        float sp = app.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(30 + 4, ara.getTextSize() / sp, 0.01);
        assertEquals(20 + 4, en.getTextSize() / sp, 0.01);
    }

    @Test
    public void dictionaryTabsKoranAreaOpensTheKoran() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.dict_koran_area_layout).performClick();
        // The start is read from the application's shadow and not the activity's.
        Intent next = shadowOf(app).getNextStartedActivity();
        KoranContentActivity content = Robolectric.buildActivity(KoranContentActivity.class, next).setup().get();
        ListView verses = (ListView) content.findViewById(R.id.koran_content_list);
        // The screen that opens shows as many verses as chapter 1 holds in the database.
        assertEquals(new KoranInfoDao(app).getKoranListByTitleId(1).size(), verses.getAdapter().getCount());
    }
}
