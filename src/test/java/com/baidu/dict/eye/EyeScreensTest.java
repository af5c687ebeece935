/*
 * Robolectric tests run once for each live camera screen, OCRTranslateActivity and
 * OCREyeTranslateActivity, with native graphics so AWT can render text. setUp registers a back
 * camera whose sensor is turned 90 degrees, builds the screen, and makes the platform's surface
 * callbacks on its CameraView by hand so the view opens its camera. It then takes that Camera from
 * the view's private field. show renders words into an NV21 frame and pushes it through the shadow
 * camera's preview callback. read waits until the activity's private wordPopup shows the expected
 * word, and click presses buttons inside that popup.
 */
package com.baidu.dict.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.DictWordDetailActivity;
import com.baidu.dict.internal.activity.OCREyeTranslateActivity;
import com.baidu.dict.internal.activity.OCRTranslateActivity;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.view.WordPopup;
import com.baidu.rp.lib.widget.CameraView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;

/** Both live camera screens, each fed preview frames holding rendered English words. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EyeScreensTest {

    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{{OCRTranslateActivity.class}, {OCREyeTranslateActivity.class}});
    }

    private final Class<? extends Activity> screen;
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private Camera camera;

    public EyeScreensTest(Class<? extends Activity> screen) {
        this.screen = screen;
    }

    @Before
    public void setUp() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // An orientation of 90 means the sensor's frames lie sideways relative to the portrait
        // screen. show rotates the page to match.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        controller = Robolectric.buildActivity(screen).setup();
        activity = controller.get();
        // the camera's surface, as the platform makes it
        CameraView view = (CameraView) activity.findViewById(R.id.ocr_translate_camera_view);
        Surface surface = new Surface(new SurfaceTexture(false));
        // The proxy holder answers getSurface with the real surface built above, and returns null
        // for every other call.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> m.getName().equals("getSurface") ? surface : null);
        view.surfaceCreated(holder);
        // The surface is reported at the view's own laid-out size.
        view.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
        camera = ReflectionHelpers.getField(view, "camera");
    }

    @After
    public void tearDown() {
        TestSupport.settle();
        // The full lifecycle is run down after each test so the screen does not stay open into the
        // next run.
        controller.pause().stop().destroy();
    }

    /**
     * A preview frame (NV21, landscape as the sensor gives it) of black text across a white page,
     * the page upright on the screen as the device is held.
     */
    private void show(String text) {
        // The preview size is landscape, w by h, as the sensor delivers it.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        boolean land = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // In portrait the page is h wide and w tall, the frame turned upright. Held sideways, the
        // page matches the frame.
        int pageWidth = land ? w : h;
        int pageHeight = land ? h : w;
        BufferedImage page = new BufferedImage(pageWidth, pageHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, pageWidth, pageHeight);
        g.setColor(Color.BLACK);
        // The font size is h/12 and the baseline sits h/36 below the page's middle, so the text is
        // roughly centred. For a 640×480 preview that is a 40 px font and a baseline at 253 on a
        // landscape page.
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h / 12));
        g.drawString(text, (pageWidth - g.getFontMetrics().stringWidth(text)) / 2, pageHeight / 2 + h / 36);
        // NV21 holds a full-size luma plane of w*h bytes followed by interleaved chroma at half
        // resolution, w*h/2 bytes, for w*h*3/2 in all.
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // In portrait, sensor pixel (x, y) takes page pixel (h-1-y, x). Sensor (0, 0), for
                // instance, reads the page's top-right corner, which undoes the 90-degree mount.
                int luma = new Color(land ? page.getRGB(x, y) : page.getRGB(h - 1 - y, x)).getRed();
                // Luma is scaled into the 16..235 video range: black gives 16 and white gives 16 +
                // 219 = 235.
                nv21[y * w + x] = (byte) (16 + luma * 219 / 255);
                // Chroma 128 means no colour. Rows y and y+1 share a chroma row, so each byte is
                // simply written twice.
                nv21[w * h + (y / 2) * w + x] = (byte) 128;
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    private WordPopup popup() {
        return ReflectionHelpers.getField(activity, "wordPopup");
    }

    /** Shows the text to the camera and waits until the popup shows the word. */
    private WordPopup read(String text, String word) {
        show(text);
        // The popup may not exist yet, so it is checked for null before its showing state and its
        // word are read.
        TestSupport.waitFor(() -> popup() != null && popup().isShowing() && word.equals(popup().getWord()));
        return popup();
    }

    private void click(int id) {
        popup().getContentView().findViewById(id).performClick();
    }

    private boolean inNotebook(String word) {
        Wordsnote note = new Wordsnote();
        note.setWordnote(word);
        note.setSourceLanguage("en");
        note.setTargetLanguage("ara");
        return DaoMaster.getSessionInstance(activity).getWordsnoteDao().isWordnoteExist(note);
    }

    @Test
    public void wordInTheBoxIsLookedUpAndShown() {
        // The looked-up meaning of "water" contains the expected Arabic text.
        assertTrue(read("water", "water").getMeaning().contains("ماء"));
    }

    @Test
    public void popupButtonsFlashAndFocus() {
        read("water", "water");
        click(R.id.dict_ocr_dialog_mean_tv);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DictWordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("water", ((Wordsnote) detail.getParcelableExtra("word")).getWordnote());
        // The camera_type extra tells the detail screen where the lookup came from.
        assertEquals("camera_type", detail.getStringExtra("type"));

        click(R.id.dict_ocr_dialog_pronounce_iv);
        // Text-to-speech init is reported as successful by hand, and the last spoken text is then
        // checked to be the word.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("water", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // The favourite button toggles: the first click adds the word with its en to ara pair and
        // shows word_added, and the second removes it and shows deleted_successfully.
        click(R.id.dict_ocr_dialog_favorite_iv);
        assertTrue(inNotebook("water"));
        assertEquals(activity.getString(R.string.word_added), ShadowToast.getTextOfLatestToast());
        click(R.id.dict_ocr_dialog_favorite_iv);
        assertFalse(inNotebook("water"));
        assertEquals(activity.getString(R.string.deleted_successfully), ShadowToast.getTextOfLatestToast());

        // Locking keeps the popup fixed. A "book" frame is shown and 1.5 s of wall time passes,
        // yet the popup still holds "water". Unlocking then lets "book" be read.
        click(R.id.dict_ocr_dialog_lock_iv);
        assertEquals(activity.getString(R.string.hold_exp), ShadowToast.getTextOfLatestToast());
        show("book");
        long until = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("water", popup().getWord());
        click(R.id.dict_ocr_dialog_lock_iv);
        assertEquals(activity.getString(R.string.restart_exp), ShadowToast.getTextOfLatestToast());
        read("book", "book");

        // The flashlight button switches the camera between torch mode and off.
        activity.findViewById(R.id.ocr_translate_flashlight_iv).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        activity.findViewById(R.id.ocr_translate_flashlight_iv).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // Any focus request made during startup is cancelled first, so hasRequestedAutoFocus later
        // reflects only the touch.
        camera.cancelAutoFocus();
        View cameraView = activity.findViewById(R.id.ocr_translate_camera_view);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        cameraView.dispatchTouchEvent(down);
        // A touch on the preview hides the remind view at once and then asks the camera to focus.
        assertEquals(View.GONE, activity.findViewById(R.id.ocr_translate_remind_view).getVisibility());
        TestSupport.waitFor(() -> shadowOf(camera).hasRequestedAutoFocus());
    }

    @Test
    @Config(qualifiers = "+land")
    public void wordInTheBoxIsReadWithTheDeviceHeldSideways() {
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
        read("water", "water");
    }

    @Test
    public void wordNearestTheCentreIsPicked() {
        // Of three words across the frame, the middle one, nearest the centre, is the one looked
        // up.
        read("sun water go", "water");
    }

    @Test
    public void misspeltWordIsCorrected() {
        // The misspelt "houze" is shown as "house".
        read("houze", "house");
    }
}
