package com.baidu.dict.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.util.SoundPlayer;
import com.baidu.rp.lib.widget.CameraView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;

/** The camera screens' test rig: a back camera turned 90 degrees, its surface, frames and a finger. */
final class CameraRig {

    private CameraRig() {
    }

    static void setUp() {
        DbStateManager.getInstance(null).release();
        // SoundPlayer keeps its engine in a static field, which outlives a test's application
        ReflectionHelpers.setStaticField(SoundPlayer.class, "engine", null);
        ReflectionHelpers.setStaticField(SoundPlayer.class, "ready", false);
        TestSupport.server();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
    }

    /** Starts the screen and makes the camera's surface, as the platform does. */
    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        CameraView view = (CameraView) activity.findViewById(R.id.camera_view);
        Surface surface = new Surface(new SurfaceTexture(false));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(CameraRig.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> m.getName().equals("getSurface") ? surface : null);
        view.surfaceCreated(holder);
        view.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
        return activity;
    }

    /** Starts the screen past its tutorial, takes a picture (see feed), smears it and confirms. */
    static <T extends Activity> T pictureConfirmed(Class<T> screen, Color bg, Color fg, String text) {
        T activity = start(screen);
        click(activity, R.id.turtorial_close_btn);
        feed(activity, bg, fg, text);
        click(activity, R.id.take_pic_btn);
        smear(activity);
        click(activity, R.id.confirm_btn);
        return activity;
    }

    static Camera camera(Activity activity) {
        return ReflectionHelpers.getField(activity.findViewById(R.id.camera_view), "camera");
    }

    /**
     * Feeds a preview frame (NV21, landscape as the sensor gives it) of a portrait picture: fg
     * text on bg, or without text a fg block in the middle.
     */
    static void feed(Activity activity, Color bg, Color fg, String text) {
        Camera.Size size = camera(activity).getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        BufferedImage picture = new BufferedImage(h, w, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, h, w);
        g.setColor(fg);
        if (text == null) {
            g.fillRect(h / 8, w / 4, h * 3 / 4, w / 2);
        } else {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h / 10));
            g.drawString(text, (h - g.getFontMetrics().stringWidth(text)) / 2, w / 2 + h / 30);
        }
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                Color c = new Color(picture.getRGB(h - 1 - y, x));
                nv21[y * w + x] = (byte) (16 + (66 * c.getRed() + 129 * c.getGreen() + 25 * c.getBlue()) / 256);
                int uv = w * h + (y / 2) * w + (x & ~1);
                nv21[uv] = (byte) (128 + (112 * c.getRed() - 94 * c.getGreen() - 18 * c.getBlue()) / 256);
                nv21[uv + 1] = (byte) (128 + (-38 * c.getRed() - 74 * c.getGreen() + 112 * c.getBlue()) / 256);
            }
        }
        shadowOf(camera(activity)).invokePreviewCallback(nv21);
    }

    /** A finger drawn across the middle fifth of the picture, edge to edge. */
    static void smear(Activity activity) {
        View view = activity.findViewById(R.id.scraw_view);
        float w = view.getWidth();
        float h = view.getHeight();
        touch(view, MotionEvent.ACTION_DOWN, w * 0.02f, h * 0.42f);
        touch(view, MotionEvent.ACTION_MOVE, w * 0.5f, h * 0.5f);
        touch(view, MotionEvent.ACTION_MOVE, w * 0.98f, h * 0.58f);
        touch(view, MotionEvent.ACTION_UP, w * 0.98f, h * 0.58f);
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** What the speech engine said last (once bound). */
    static String spoken() {
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    static void cutNetwork(Activity activity) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The no-network dialog is up and its settings link opens the wireless settings. */
    static void assertSettingsLink(Activity activity) {
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_net_erro_left_btn_tv).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
