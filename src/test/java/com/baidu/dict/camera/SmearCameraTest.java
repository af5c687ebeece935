/*
 * Robolectric tests for the smear-to-translate camera screen and the code beneath it:
 * OcrResponseParser, ScrawlView's mask, MaskCodec and ImageJni's frame decoding. Screen tests
 * start OcrMainActivity through CameraRig, feed a frame with text drawn on it, take the picture,
 * smear across the middle and confirm. They then wait for the word popup, which the answer fills
 * in on the main looper. The unit tests call the parsers and codecs directly with small hand-made
 * inputs. setUp and settle bracket each test.
 */
package com.baidu.dict.camera;

import static com.baidu.dict.camera.CameraRig.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.activity.OcrMainActivity;
import com.baidu.dict.internal.data.parser.OcrResponseParser;
import com.baidu.dict.internal.util.MaskCodec;
import com.baidu.dict.internal.view.NoResultDialog;
import com.baidu.rp.lib.jni.ImageJni;
import com.baidu.rp.lib.util.SettingsPrefs;
import com.baidu.rp.lib.widget.ScrawlView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmearCameraTest {

    @Before
    public void setUp() {
        CameraRig.setUp();
    }

    /** No late answer of this test reaches the next one. */
    @After
    public void settle() {
        TestSupport.settle();
    }

    private static PopupWindow resultOf(OcrMainActivity activity) {
        // wordPopup stays null until the answer arrives; waitFor runs the main looper until it is
        // set.
        TestSupport.waitFor(() -> ReflectionHelpers.getField(activity, "wordPopup") != null);
        PopupWindow popup = ReflectionHelpers.getField(activity, "wordPopup");
        View shown = popup.getContentView();
        // Callers draw "good morning", so the popup must show that phrase and its translation.
        assertEquals("good morning", ((TextView) shown.findViewById(R.id.dict_ocr_dialog_word_tv)).getText().toString());
        assertEquals("جيد صباح", ((TextView) shown.findViewById(R.id.dict_ocr_dialog_mean_tv)).getText().toString());
        return popup;
    }

    @Test
    public void smearedTextIsReadAndTranslated() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen is opened the way the app opens it: the intent MainActivity starts is passed
        // to CameraRig.start.
        main.openOcr();
        OcrMainActivity activity = CameraRig.start(OcrMainActivity.class, shadowOf(main).getNextStartedActivity());
        click(activity, R.id.turtorial_close_btn);
        CameraRig.feed(activity, Color.WHITE, Color.BLACK, "good morning");
        click(activity, R.id.take_pic_btn);
        CameraRig.smear(activity);
        click(activity, R.id.confirm_btn);
        // The popup must still be showing once filled, not merely created.
        assertTrue(resultOf(activity).isShowing());
    }

    @Test
    public void answerLinesJoinedFromTopToBottom() {
        // The lowest line first; two words share a top; a rect too short to give a top counts as 0.
        String answer = "{\"errno\":0,\"data\":["
                + "{\"rect\":\"10 90 50 20\",\"src\":\"night\",\"dst\":\"ليل\"},"
                + "{\"rect\":\"10 40 50 20\",\"src\":\"good\",\"dst\":\"جيد\"},"
                + "{\"rect\":\"70 40 50 20\",\"src\":\"morning\",\"dst\":\"صباح\"},"
                + "{\"rect\":\"5\",\"src\":\"title\",\"dst\":\"عنوان\"}]}";
        // Sorted by top: title (0), then good and morning (both 40, kept in answer order), then
        // night (90). true joins src and false joins dst, each with newlines.
        assertEquals("title\ngood\nmorning\nnight", OcrResponseParser.paserTranslate(answer, true));
        assertEquals("عنوان\nجيد\nصباح\nليل", OcrResponseParser.paserTranslate(answer, false));
    }

    @Test
    public void pictureWithoutTextShowsNoResult() {
        // Empty text draws nothing, so the picture is plain white.
        CameraRig.pictureConfirmed(OcrMainActivity.class, Color.WHITE, Color.BLACK, "");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoResultDialog);
    }

    @Test
    public void resultIsPronounced() {
        resultOf(CameraRig.pictureConfirmed(OcrMainActivity.class, Color.WHITE, Color.BLACK, "good morning")).getContentView().findViewById(R.id.dict_ocr_dialog_pronounce_iv).performClick();
        assertEquals("good morning", CameraRig.spoken());
    }

    @Test
    public void retakeResmearFocusFlashLanguageAndNoNetwork() {
        // Starting from zh lets the test see the language button change the stored source language
        // to en.
        SettingsPrefs.putString(RuntimeEnvironment.getApplication(), "language_from_ocr", "zh");
        OcrMainActivity activity = CameraRig.start(OcrMainActivity.class);
        click(activity, R.id.turtorial_close_btn);
        Camera camera = CameraRig.camera(activity);
        // A tap on the camera view must ask the camera to focus.
        click(activity, R.id.camera_view);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // The flash button toggles between torch and off.
        click(activity, R.id.flash_btn);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        click(activity, R.id.flash_btn);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        click(activity, R.id.en_to_ara_btn);
        assertEquals("en", SettingsPrefs.getString(activity, "language_from_ocr", ""));

        CameraRig.feed(activity, Color.WHITE, Color.BLACK, "tea");
        click(activity, R.id.take_pic_btn);
        // Taking a picture stops the preview; retaking below must start it again.
        assertFalse(shadowOf(camera).isPreviewing());
        CameraRig.smear(activity);
        // Re-smearing clears the smear, so confirm is disabled again.
        click(activity, R.id.re_smear_btn);
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        click(activity, R.id.re_take_pic_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.take_pic_btn).getVisibility());
        assertTrue(shadowOf(camera).isPreviewing());

        // With the network cut, the second confirm shows the no-network dialog.
        CameraRig.cutNetwork(activity);
        CameraRig.feed(activity, Color.WHITE, Color.BLACK, "tea");
        click(activity, R.id.take_pic_btn);
        CameraRig.smear(activity);
        click(activity, R.id.confirm_btn);
        CameraRig.assertSettingsLink(activity);
        // The right button only dismisses the dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_net_erro_right_btn_tv).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Cancel leaves for MainActivity.
        click(activity, R.id.cancel_btn);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Robolectric's camera, held by another app: opening it fails. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /**
     * Opening fails: the camera field stays null, the flash click must not throw, and the screen
     * stays up.
     */
    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraHeldByAnotherAppLeavesTheScreenUp() {
        OcrMainActivity activity = CameraRig.start(OcrMainActivity.class);
        click(activity, R.id.turtorial_close_btn);
        click(activity, R.id.flash_btn);
        assertNull(CameraRig.camera(activity));
        assertFalse(activity.isFinishing());
    }

    /** A smear from the left edge to the middle: the mask's smear ends where the stroke ends in the picture. */
    @Test
    public void smearFromTheLeftEdgeIsMaskedWhereItLies() {
        OcrMainActivity activity = CameraRig.start(OcrMainActivity.class);
        click(activity, R.id.turtorial_close_btn);
        CameraRig.feed(activity, Color.WHITE, Color.BLACK, "tea");
        click(activity, R.id.take_pic_btn);
        ScrawlView scrawl = (ScrawlView) activity.findViewById(R.id.scraw_view);
        float w = scrawl.getWidth();
        float h = scrawl.getHeight();
        // A straight stroke along the middle row, from 2% of the width to the middle.
        CameraRig.touch(scrawl, MotionEvent.ACTION_DOWN, w * 0.02f, h / 2);
        CameraRig.touch(scrawl, MotionEvent.ACTION_MOVE, w / 4, h / 2);
        CameraRig.touch(scrawl, MotionEvent.ACTION_MOVE, w / 2, h / 2);
        CameraRig.touch(scrawl, MotionEvent.ACTION_UP, w / 2, h / 2);
        // The mask is sized to the cropped picture, so its middle row lines up with the stroke's
        // row.
        Bitmap picture = scrawl.cropBackground();
        byte[] mask = scrawl.toByteMask(picture.getWidth(), picture.getHeight());
        int row = picture.getHeight() / 2 * picture.getWidth();
        int smeared = 0;
        // -1 marks a smeared byte. Counting starts at column 0 of the middle row, so the stroke's
        // start at 2% of the width must reach that column for any run to be found.
        while (mask[row + smeared] == -1) {
            smeared++;
        }
        int stroke = ReflectionHelpers.getField(scrawl, "strokeWidth");
        float scale = scrawl.getBackgroundBitmap().getWidth() / w;
        // The run must end half a stroke past the middle, scaled from view to picture pixels. With
        // w = 480, stroke = 30 and scale 2, that is (240 + 15) * 2 = 510, within 3.
        assertEquals((w / 2 + stroke / 2f) * scale, smeared, 3);
    }

    @Test
    public void tutorialShowsOnceAndOnItsButton() {
        OcrMainActivity first = CameraRig.start(OcrMainActivity.class);
        View tutorial = first.findViewById(R.id.ocr_smear_tutorial_layout);
        ViewPager pager = (ViewPager) first.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        // Four tutorial pages; on the first page the back button is disabled.
        assertEquals(4, pager.getAdapter().getCount());
        assertFalse(first.findViewById(R.id.left_next_btn).isEnabled());
        click(first, R.id.right_next_btn);
        assertEquals(1, pager.getCurrentItem());
        click(first, R.id.turtorial_close_btn);
        assertEquals(View.GONE, tutorial.getVisibility());

        OcrMainActivity second = CameraRig.start(OcrMainActivity.class);
        assertEquals(View.GONE, second.findViewById(R.id.ocr_smear_tutorial_layout).getVisibility());
        click(second, R.id.ocr_smear_tutorial_btn);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ocr_smear_tutorial_layout).getVisibility());
    }

    @Test
    public void maskRunsDecodeToTheMaskAndFitTwiceItsSize() {
        // Runs: 300 zero bytes, 350 bytes of -1, 49 zero bytes, then a single -1 at the end.
        byte[] mask = new byte[700];
        for (int i = 300; i < 650; i++) {
            mask[i] = -1;
        }
        mask[699] = -1;
        byte[] coded = new byte[mask.length * 2];
        // The four runs encode to 12 bytes, in a buffer twice the mask's length.
        int length = MaskCodec.encode(coded, mask, mask.length);
        assertEquals(12, length);
        byte[] decoded = new byte[mask.length];
        // decode returns the decoded length, 700.
        assertEquals(mask.length, MaskCodec.decode(decoded, coded, length));
        assertArrayEquals(mask, decoded);

        byte[] alternating = {0, -1, 0, -1};
        // The worst case, where every byte is its own run, takes exactly twice the input: 4 bytes
        // give 8.
        assertEquals(8, MaskCodec.encode(new byte[8], alternating, 4));
    }

    @Test
    public void framesAreDecodedAndTurnedClockwise() {
        // 4x2 frame: grey except a white top-left pixel; no colour (U = V = 128)
        byte[] nv21 = {(byte) 235, 16, 16, 16, 16, 16, 16, 16, (byte) 128, (byte) 128, (byte) 128, (byte) 128};
        int[] out = new int[8];
        // 0 means success. Y 235 becomes 0xFFFEFEFE rather than pure white, and Y 16 becomes
        // opaque black.
        assertEquals(0, ImageJni.decodeYUV420SP(nv21, 4, 2, out, 0));
        assertEquals(0xFFFEFEFE, out[0]);
        assertEquals(0xFF000000, out[1]);
        // Turned 90 degrees clockwise, the 4x2 frame is 2 wide and 4 tall, so the top-left pixel
        // goes to the top-right, index 1.
        ImageJni.decodeYUV420SP(nv21, 4, 2, out, 90);
        assertEquals(0xFFFEFEFE, out[1]);
        // At 270 degrees the top-left pixel goes to the bottom-left, row 3 of width 2, which is
        // index 6.
        ImageJni.decodeYUV420SP(nv21, 4, 2, out, 270);
        assertEquals(0xFFFEFEFE, out[6]);
        // Null input gives a negative result rather than an exception.
        assertTrue(ImageJni.decodeYUV420SP(null, 4, 2, out, 0) < 0);
    }
}
