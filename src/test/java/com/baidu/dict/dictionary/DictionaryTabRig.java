/*
 * Shared setup for the dictionary-tab tests. Each test gets a fresh MainActivity, the fragment
 * currently shown in its tab strip, and helpers to find views, read text, type and run a search.
 * The online flag is written to the automaticNetwork setting at setup and whenever online is
 * called. That setting decides whether the detail fetches its network parts on its own.
 */
package com.baidu.dict.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.fragment.DictionaryFragment;
import com.baidu.dict.internal.view.PagerSlidingTabStrip;
import com.baidu.rp.lib.util.SettingsPrefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** The dictionary tab as the main screen shows it, with the stand-in server up. */
abstract class DictionaryTabRig {

    MainActivity host;
    DictionaryFragment tab;
    /** The detail asks the servers by itself (only in the tests of its online parts). */
    boolean online;

    void online(boolean on) {
        online = on;
        SettingsPrefs.putBoolean(host, "automaticNetwork", on);
    }

    @Before
    public void setUp() {
        // The server is started before the activity is built, since setup itself may already send
        // requests.
        TestSupport.server();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the main looper's queued work lets the fragments attach before the tab strip is
        // asked for its current one.
        shadowOf(Looper.getMainLooper()).idle();
        tab = (DictionaryFragment) ((PagerSlidingTabStrip) host.findViewById(R.id.tabs)).getCurrentFragment();
        // Set after the activity is built, so every test starts from the field's value, false
        // unless a subclass set it first.
        SettingsPrefs.putBoolean(host, "automaticNetwork", online);
    }

    /** The stand-in server's late answers are taken before the next test starts. */
    @After
    public void settle() {
        TestSupport.settle();
    }

    View view(int id) {
        return tab.getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Only sets the text, which is enough to trigger suggestions; it does not submit.
     */
    void type(String input) {
        ((EditText) view(R.id.dict_input_edit)).setText(input);
    }

    void search(String input) {
        type(input);
        ((EditText) view(R.id.dict_input_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search posts work to the main looper, which runs here so the result is on screen
        // when search returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
