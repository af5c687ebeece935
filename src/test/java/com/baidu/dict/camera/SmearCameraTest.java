package com.baidu.dict.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.OcrMainActivity;
import com.baidu.dict.internal.view.NoResultDialog;
import com.baidu.rp.lib.util.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmearCameraTest {

    @Before
    public void setUp() {
        CameraRig.setUp();
    }

    private OcrMainActivity smearAndConfirm(String text) {
        OcrMainActivity activity = CameraRig.start(OcrMainActivity.class);
        CameraRig.click(activity, R.id.turtorial_close_btn);
        CameraRig.feed(activity, Color.WHITE, Color.BLACK, text);
        CameraRig.click(activity, R.id.take_pic_btn);
        CameraRig.smear(activity);
        assertTrue(activity.findViewById(R.id.confirm_btn).isEnabled());
        CameraRig.click(activity, R.id.confirm_btn);
        return activity;
    }

    @Test
    public void smearedTextIsReadAndTranslated() {
        OcrMainActivity activity = smearAndConfirm("good morning");
        TestSupport.waitFor(() -> ReflectionHelpers.getField(activity, "wordPopup") != null);
        assertEquals("good morning", ReflectionHelpers.getField(activity, "result"));
        assertEquals("جيد صباح", ReflectionHelpers.getField(activity, "translateResult"));
    }

    @Test
    public void resultIsPronounced() {
        OcrMainActivity activity = smearAndConfirm("good morning");
        TestSupport.waitFor(() -> ReflectionHelpers.getField(activity, "wordPopup") != null);
        PopupWindow popup = ReflectionHelpers.getField(activity, "wordPopup");
        popup.getContentView().findViewById(R.id.dict_ocr_dialog_pronounce_iv).performClick();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("good morning", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void controlsRetakeResmearFocusFlashLanguageAndNoNetwork() {
        SettingsPrefs.putString(RuntimeEnvironment.getApplication(), "language_from_ocr", "zh");
        OcrMainActivity activity = CameraRig.start(OcrMainActivity.class);
        CameraRig.click(activity, R.id.turtorial_close_btn);
        Camera camera = CameraRig.camera(activity);
        CameraRig.click(activity, R.id.camera_view);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        CameraRig.click(activity, R.id.flash_btn);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        CameraRig.click(activity, R.id.flash_btn);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        CameraRig.click(activity, R.id.en_to_ara_btn);
        assertEquals("en", SettingsPrefs.getString(activity, "language_from_ocr", ""));

        CameraRig.feed(activity, Color.WHITE, Color.BLACK, "tea");
        CameraRig.click(activity, R.id.take_pic_btn);
        assertTrue(!shadowOf(camera).isPreviewing());
        CameraRig.smear(activity);
        CameraRig.click(activity, R.id.re_smear_btn);
        assertTrue(!activity.findViewById(R.id.confirm_btn).isEnabled());
        CameraRig.click(activity, R.id.re_take_pic_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.take_pic_btn).getVisibility());
        assertTrue(shadowOf(camera).isPreviewing());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        CameraRig.feed(activity, Color.WHITE, Color.BLACK, "tea");
        CameraRig.click(activity, R.id.take_pic_btn);
        CameraRig.smear(activity);
        CameraRig.click(activity, R.id.confirm_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.dialog_net_erro_left_btn_tv).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.dialog_net_erro_right_btn_tv).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void tutorialShowsOnceAndOnItsButton() {
        OcrMainActivity first = CameraRig.start(OcrMainActivity.class);
        View tutorial = first.findViewById(R.id.ocr_smear_tutorial_layout);
        ViewPager pager = (ViewPager) first.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(!first.findViewById(R.id.left_next_btn).isEnabled());
        CameraRig.click(first, R.id.right_next_btn);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(first.findViewById(R.id.left_next_btn).isEnabled());
        CameraRig.click(first, R.id.turtorial_close_btn);
        assertEquals(View.GONE, tutorial.getVisibility());

        OcrMainActivity second = CameraRig.start(OcrMainActivity.class);
        assertEquals(View.GONE, second.findViewById(R.id.ocr_smear_tutorial_layout).getVisibility());
        CameraRig.click(second, R.id.ocr_smear_tutorial_btn);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ocr_smear_tutorial_layout).getVisibility());
    }

    @Test
    public void pictureWithoutTextShowsNoResult() {
        smearAndConfirm("");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoResultDialog);
    }
}
