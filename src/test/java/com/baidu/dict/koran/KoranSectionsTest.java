/*
 * Checks that DictionaryParser turns a SparseArray of reading places into JSON and back with every
 * key and row intact. It also checks that reading null, empty or non-JSON text yields an empty
 * array instead of throwing.
 */
package com.baidu.dict.koran;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.baidu.dict.internal.data.parser.DictionaryParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reading places as KoranContentActivity stores them: titleId to row, through JSON. */
@RunWith(RobolectricTestRunner.class)
public class KoranSectionsTest {

    @Test
    public void placesSurviveTheRoundTrip() {
        SparseArray<Integer> places = new SparseArray<Integer>();
        places.put(114, 5);
        // A row of 0 must come back as a real entry; if zero rows were dropped on the way, the
        // size check of 3 would fail.
        places.put(1, 0);
        places.put(2, 285);
        SparseArray<Integer> back = DictionaryParser.getKoranSectionsList(DictionaryParser.getKoranSectionsJson(places));
        assertEquals(3, back.size());
        assertEquals(Integer.valueOf(0), back.get(1));
        assertEquals(Integer.valueOf(285), back.get(2));
        assertEquals(Integer.valueOf(5), back.get(114));
    }

    @Test
    public void nothingStoredGivesNoPlaces() {
        assertEquals(0, DictionaryParser.getKoranSectionsList("").size());
        assertEquals(0, DictionaryParser.getKoranSectionsList(null).size());
        assertEquals(0, DictionaryParser.getKoranSectionsList("not json").size());
    }
}
