/*
 * Checks that DbStateManager writes its settings to persistent storage. The singleton is released,
 * rebuilt, written to, released again and rebuilt, and the values must survive the second rebuild.
 * The first release makes the default check run on a fresh instance rather than one left behind by
 * another test.
 */
package com.baidu.dict.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.rp.lib.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored state is read back from the store once the instance is released. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void storedStateOutlivesTheInstance() {
        // getInstance with null is enough to reach any existing instance so it can be released.
        DbStateManager.getInstance(null).release();
        DbStateManager state = DbStateManager.getInstance(BaseApplication.getContext());

        // With nothing stored yet, the source language defaults to auto.
        assertEquals("auto", state.getTransFromLang());
        state.setTransFromLang("en");
        state.setTransToLang("zh");
        // This value is read back through getRecentSrcLangs, a different name for the same stored
        // setting.
        state.setRecentFromLanguages("en,ara");
        state.setTextSizeIndex(2);
        state.setAutoLanguage(false);
        state.setLanguage("en");

        // Read again from the store, not from this instance.
        state.release();
        // A null context builds a working instance here, and every value below must come from
        // storage.
        state = DbStateManager.getInstance(null);
        assertEquals("en", state.getTransFromLang());
        assertEquals("zh", state.getTransToLang());
        assertEquals("en,ara", state.getRecentSrcLangs());
        assertEquals(2, state.getTextSizeIndex());
        assertFalse(state.isAutoLanguage());
        assertEquals("en", state.getLanguage());
    }
}
