package com.baidu.dict.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.rp.lib.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored state written under one of its names is read under the other. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void writtenUnderOneNameReadUnderTheOther() {
        DbStateManager.getInstance(null).release();
        DbStateManager state = DbStateManager.getInstance(BaseApplication.getContext());

        assertEquals("auto", state.getFromLanguage());
        state.setTransFromLang("en");
        state.setToLanguage("zh");
        state.setRecentFromLanguages("en,ara");
        state.setTextSizeIndex(2);
        state.setAutoLanguage(false);
        state.setLanguage("en");

        // Read again from the store, not from this instance.
        state.release();
        state = DbStateManager.getInstance(null);
        assertEquals("en", state.getFromLanguage());
        assertEquals("zh", state.getTransToLang());
        assertEquals("en,ara", state.getRecentSrcLangs());
        assertEquals(2, state.getFontSizeLevel());
        assertFalse(state.isFollowSystemLanguage());
        assertEquals("en", state.getLanguageCode());
    }
}
