/*
 * Launches the app under Robolectric as a launcher would and saves the screen it settles on as a
 * PNG. start follows the launch intent, building each activity in turn and idling the main looper
 * so posted and delayed work runs. It then takes whichever activity that screen started next. The
 * last activity built is drawn into a bitmap. Native graphics mode is selected so that drawing
 * produces real pixels.
 */
package com.baidu.dict;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.baidu.dict.internal.util.DbStateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would, with the stand-in server up, follows the screens it opens
 * until one stays, and writes that screen to target/screen.png. With the system property
 * start.returning=true the app starts as on a later run, past the first-run guide. Not one of the
 * tests: the README's run command starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // TestSupport.server() is called before any activity is built, and its result is printed.
        System.out.println("stand-in server: " + TestSupport.server());
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean is true only when the system property reads "true", ignoring case.
        if (Boolean.getBoolean("start.returning")) {
            DbStateManager.getInstance(app).setGuideShown();
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // The loop ends when a screen starts no further activity, and shown holds the last one
        // built.
        while (intent != null) {
            // The intent must name an explicit component, because its class is loaded by name.
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("screen: " + screen.getName());
            // setup() runs the activity through create, start, resume and visible.
            shown = Robolectric.buildActivity(screen, intent).setup().get();
            // Three seconds of looper time pass, so timed posts such as a screen's delayed start
            // of the next one fire before it is checked.
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            intent = shadowOf(app).getNextStartedActivity();
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View root = shown.getWindow().getDecorView();
        // The bitmap takes the size of the decor view as laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + out.getAbsolutePath());
    }
}
