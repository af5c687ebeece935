/*
 * Robolectric tests, with native graphics so real bitmaps are drawn and compressed, for the
 * object-recognition camera screen, its crop and guide screens, and ObjectResponseParser. Each
 * test starts the screen through CameraRig, acts on it as a user would, and waits with
 * TestSupport.waitFor for the answer, which the main looper delivers. setUp registers the camera
 * and points requests at the server, and settle after each test keeps late answers out of the next
 * one. Private fields such as resultPopup are read by reflection.
 */
package com.baidu.dict.camera;

import static com.baidu.dict.camera.CameraRig.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.dict.TestSupport;
import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.CropImageActivity;
import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.activity.ObjectGuideActivity;
import com.baidu.dict.internal.activity.OcrObjectActivity;
import com.baidu.dict.internal.data.parser.ObjectResponseParser;
import com.baidu.dict.internal.fragment.AppSettingsFragment;
import com.baidu.dict.internal.fragment.DictionaryFragment;
import com.baidu.dict.internal.view.NoResultDialog;
import com.baidu.dict.settings.SettingsTabTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObjectCameraTest {

    @Before
    public void setUp() {
        CameraRig.setUp();
    }

    /** No late answer of this test reaches the next one. */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The result popup, once it shows "red" with its translation. */
    private static View redResult(OcrObjectActivity activity) {
        // The popup field stays null until the answer arrives; waitFor keeps the main looper
        // running in the meantime.
        TestSupport.waitFor(() -> ReflectionHelpers.getField(activity, "resultPopup") != null);
        View popup = ((PopupWindow) ReflectionHelpers.getField(activity, "resultPopup")).getContentView();
        // Every caller scans a red picture, so one expected word and translation serve them all.
        assertEquals("red", ((TextView) popup.findViewById(R.id.result_src_tv)).getText().toString());
        assertEquals("أحمر", ((TextView) popup.findViewById(R.id.result_dst_tv)).getText().toString());
        return popup;
    }

    private static Bitmap shown(View imageView) {
        // Throws ClassCastException if the view is not an ImageView or its drawable is not a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    @Test
    public void circledObjectIsNamedSpokenAndSaved() {
        // White background with a red block in the middle and no text.
        OcrObjectActivity activity = CameraRig.pictureConfirmed(OcrObjectActivity.class, Color.WHITE, Color.RED, null);
        View popup = redResult(activity);
        assertNotNull(shown(popup.findViewById(R.id.result_picture_iv)));
        popup.findViewById(R.id.result_speaker_btn).performClick();
        // The speaker reads the translation, not the recognised word.
        assertEquals("أحمر", CameraRig.spoken());
        click(activity, R.id.download_btn);
        // Saving is judged only by the text of the latest toast.
        assertEquals(activity.getString(R.string.save_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingRecognisedThenNoNetwork() {
        // Grey on grey: the block cannot be told from the background, so the picture is blank.
        OcrObjectActivity activity = CameraRig.pictureConfirmed(OcrObjectActivity.class, Color.GRAY, Color.GRAY, null);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoResultDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_tv).performClick();
        // Clearing the no-result dialog leaves the confirm button disabled.
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        // The network is cut before the second confirm, so the same screen now shows the
        // no-network dialog.
        CameraRig.cutNetwork(activity);
        CameraRig.smear(activity);
        click(activity, R.id.confirm_btn);
        CameraRig.assertSettingsLink(activity);
    }

    @Test
    public void galleryPictureIsTurnedMovedCroppedAndScanned() throws Exception {
        OcrObjectActivity activity = CameraRig.start(OcrObjectActivity.class);
        click(activity, R.id.turtorial_close_btn);
        click(activity, R.id.camera_album);
        // The album button opens the crop screen for a result. Its intent is kept so the same
        // request can be answered later.
        Intent cropRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup();
        CropImageActivity crop = controller.get();
        // The crop screen in turn asks for content through ACTION_GET_CONTENT.
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(crop.getCacheDir(), "picked.png");
        // A 600x400 opaque red picture, so the later scan meets the same red as the camera tests.
        Bitmap picked = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file comes back as a file Uri in the result's data.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Focus arrives after the result, so whatever the crop screen does on gaining focus sees
        // the loaded picture.
        controller.windowFocusChanged(true);

        View image = crop.findViewById(R.id.preview_image_view);
        click(crop, R.id.left_rotate);
        // Turning left swaps the sides: the 600-wide picture becomes 400 wide.
        assertEquals(400, shown(image).getWidth());
        // Turning right restores 600x400 before the drag.
        click(crop, R.id.right_rotate);
        // A drag of 40 right and 30 down, from (100,100) to (140,130), serves as the move step.
        CameraRig.touch(image, MotionEvent.ACTION_DOWN, 100, 100);
        CameraRig.touch(image, MotionEvent.ACTION_MOVE, 140, 130);
        CameraRig.touch(image, MotionEvent.ACTION_UP, 140, 130);
        click(crop, R.id.commit_btn);
        // Committing must end the crop screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // The crop screen's result intent is handed back under the original request.
        shadowOf(activity).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        CameraRig.smear(activity);
        click(activity, R.id.confirm_btn);
        // Only the result is checked: the turned and moved picture must still read as red.
        redResult(activity);
    }

    /** A gallery file that is no picture: the screen says so and stays on the camera. */
    @Test
    public void galleryFileThatIsNoPictureIsReported() throws Exception {
        OcrObjectActivity activity = CameraRig.start(OcrObjectActivity.class);
        click(activity, R.id.camera_album);
        Intent cropRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Plain text is written where a picture should be.
        File file = new File(activity.getCacheDir(), "crop_1");
        Files.write(file.toPath(), "no picture".getBytes(StandardCharsets.UTF_8));
        // Delivered directly with no crop screen, carrying the same image_path extra used in
        // croppedPictureReachesTheScreenMadeAgain.
        shadowOf(activity).receiveResult(cropRequest, Activity.RESULT_OK, new Intent().putExtra("image_path", file.getPath()));
        // The toast is compared with the app's literal message text.
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
        // The take button stays visible, so the screen remains in its camera state.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.take_pic_btn).getVisibility());
    }

    /** Made again while the crop screen was open (turned, say), the screen gets the picture before its first layout. */
    @Test
    public void croppedPictureReachesTheScreenMadeAgain() throws Exception {
        // Created and started only: no resume, no layout and no camera surface yet.
        ActivityController<OcrObjectActivity> controller = Robolectric.buildActivity(OcrObjectActivity.class).create().start();
        OcrObjectActivity activity = controller.get();
        File file = new File(activity.getCacheDir(), "cropped.png");
        Bitmap cropped = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Called by reflection because onActivityResult is protected in Activity.
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", ClassParameter.from(int.class, 102),
                ClassParameter.from(int.class, Activity.RESULT_OK),
                ClassParameter.from(Intent.class, new Intent().putExtra("image_path", file.getPath())));
        // The first layout happens only now, after the picture has arrived.
        controller.resume().visible();
        click(activity, R.id.turtorial_close_btn);
        CameraRig.smear(activity);
        click(activity, R.id.confirm_btn);
        redResult(activity);
    }

    private static View lastPage(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
        // Jumps to the last page without animation. The loop then searches the pager's children,
        // since child index and page number need not match.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        for (int i = 0; ; i++) {
            // Only the last page's start button is visible. If no child has it, getChildAt
            // eventually returns null and the test fails with an exception.
            if (pager.getChildAt(i).findViewById(R.id.guide_start_app_btn).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
    }

    @Test
    public void objectTutorialShowsOnce() {
        OcrObjectActivity first = CameraRig.start(OcrObjectActivity.class);
        View tutorial = first.findViewById(R.id.ocr_object_tutorial_layout);
        // On first start the tutorial covers the screen and taking a picture is disabled.
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertFalse(first.findViewById(R.id.take_pic_btn).isEnabled());
        click(first, R.id.right_next_btn);
        // The next button moves the tutorial's pager from page 0 to page 1.
        assertEquals(1, ((ViewPager) first.findViewById(R.id.viewpager)).getCurrentItem());
        click(first, R.id.turtorial_close_btn);
        assertEquals(View.GONE, tutorial.getVisibility());
        assertTrue(first.findViewById(R.id.take_pic_btn).isEnabled());

        // A second screen in the same test skips the tutorial, so having seen it is remembered
        // beyond the first instance.
        OcrObjectActivity second = CameraRig.start(OcrObjectActivity.class);
        assertEquals(View.GONE, second.findViewById(R.id.ocr_object_tutorial_layout).getVisibility());
        // The tutorial button brings the tutorial back on demand.
        click(second, R.id.ocr_object_tutorial_btn);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ocr_object_tutorial_layout).getVisibility());
    }

    @Test
    public void guideOffersLanguagesOnItsLastPageAndArabicStartsTheApp() {
        ObjectGuideActivity guide = Robolectric.buildActivity(ObjectGuideActivity.class).setup().get();
        // Back is ignored on the guide: the screen does not finish.
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        View last = lastPage(guide);
        // The last page offers two more start buttons besides the Arabic one.
        assertEquals(View.VISIBLE, last.findViewById(R.id.guide_start_app_btn2).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.guide_start_app_btn3).getVisibility());
        // The Arabic button opens MainActivity and finishes the guide.
        last.findViewById(R.id.guide_start_app_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /**
     * Runs under a zh configuration, so the switch to English can be seen.
     */
    @Test
    @Config(qualifiers = "zh")
    public void guidesEnglishChoiceTakesEffectAtTheNextStart() {
        View last = lastPage(Robolectric.buildActivity(ObjectGuideActivity.class).setup().get());
        // The English button is expected to end the app, which SettingsTabTest.expectExit checks
        // around the click.
        SettingsTabTest.expectExit(() -> last.findViewById(R.id.guide_start_app_btn2).performClick());

        // A fresh MainActivity stands for the next start; it must come up in English, both in the
        // default locale and in its tab titles.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("Dictionary", SettingsTabTest.tabTitle(main, DictionaryFragment.class));
        assertEquals("Settings", SettingsTabTest.tabTitle(main, AppSettingsFragment.class));
    }

    @Test
    public void objectAnswerGivesResultsOrNull() {
        // errno 0 with data gives a list whose first entry's dst is the translation.
        assertEquals("أحمر", ObjectResponseParser.parseObject(
                "{\"errno\":0,\"data\":[{\"src\":\"red\",\"dst\":\"أحمر\",\"from\":\"en\",\"to\":\"ara\"}]}").get(0).getDst());
        // A non-zero errno, an empty data array and text that is not JSON all give null rather
        // than an empty list or an exception.
        assertNull(ObjectResponseParser.parseObject("{\"errno\":1,\"error\":\"nothing recognised\"}"));
        assertNull(ObjectResponseParser.parseObject("{\"errno\":0,\"data\":[]}"));
        assertNull(ObjectResponseParser.parseObject("<html>"));
    }
}
