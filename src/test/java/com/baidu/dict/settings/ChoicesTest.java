package com.baidu.dict.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.ChooseTextSizeActivity;
import com.baidu.dict.internal.activity.MultiLanguageActivity;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.util.DbStateManager;

import java.security.Permission;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChoicesTest {

    private DbStateManager state;

    @Before
    public void setUp() {
        DbStateManager.getInstance(RuntimeEnvironment.getApplication()).release();
        state = DbStateManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the action, which must end the process with status 16 (caught here). */
    static void expectExit(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 16", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }

    static CheckBox row(ListView list, int row, int checkId) {
        return list.getChildAt(row).findViewById(checkId);
    }

    static void click(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
    }

    @Test
    public void textSizeIsAskedKeptAndApplied() {
        ChooseTextSizeActivity activity = Robolectric.setupActivity(ChooseTextSizeActivity.class);
        ListView list = activity.findViewById(R.id.list);
        assertTrue(row(list, 1, R.id.textsacle_checkbox).isChecked());

        list.getChildAt(2).performClick();
        click(R.id.dialog_right_btn_tv);
        assertEquals(1, state.getTextSizeIndex());

        list.getChildAt(2).performClick();
        expectExit(() -> click(R.id.dialog_left_btn_tv));
        assertEquals(2, state.getTextSizeIndex());
    }

    @Test
    public void languageIsAskedKeptAndApplied() {
        MultiLanguageActivity activity = Robolectric.setupActivity(MultiLanguageActivity.class);
        ListView list = activity.findViewById(R.id.multi_language_list);
        assertTrue(row(list, 0, R.id.multi_language_check).isChecked());

        list.getChildAt(1).performClick();
        click(R.id.dialog_right_btn_tv);
        assertTrue(state.isAutoLanguage());

        list.getChildAt(2).performClick();
        assertFalse(row(list, 0, R.id.multi_language_check).isChecked());
        expectExit(() -> click(R.id.dialog_left_btn_tv));
        assertFalse(state.isAutoLanguage());
        assertEquals("ara", state.getLanguage());

        AppHelper.init(RuntimeEnvironment.getApplication());
        assertEquals("ar", Locale.getDefault().getLanguage());
    }
}
