/*
 * Checks that building the main screen binds push. It also checks that the app's push receiver
 * handles a message broadcast and a notification-click broadcast by logging their text under the
 * Dict tag, without starting any activity.
 */
package com.baidu.dict.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.dict.TestSupport;
import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.push.PushUtils;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** No late answer of this test reaches the next one. */
    @After
    public void settle() {
        TestSupport.settle();
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Dict")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theMainScreenBindsAndTheReceiverTakesMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is read before the activity exists, so the later true can only come from the
        // main screen's setup.
        assertFalse(PushUtils.isPushBound(app));
        TestSupport.server();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PushUtils.isPushBound(app));
        // Activities started during setup are cleared, so the final null check sees only what the
        // two broadcasts start.
        shadowOf(app).clearNextStartedActivities();

        // setPackage sends each broadcast only to this app's own receivers.
        app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("message", "new words today"));
        app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_NOTIFICATION_CLICK)
                .setPackage(app.getPackageName()).putExtra("title", "Word of the day"));
        // Broadcasts are delivered through the main looper, so it is idled before the log checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("new words today"));
        assertTrue(logged("Word of the day"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
