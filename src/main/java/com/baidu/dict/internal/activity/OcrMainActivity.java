/*
 * Runs a two-step translation screen: the user photographs text, paints over the part to
 * translate, and the painted area is cropped, saved as a JPEG and posted with the chosen language
 * pair to an OCR translation endpoint. The field cameraMode tracks which step is active:
 * resetState puts the screen into live preview, and the take-picture click freezes a captured
 * bitmap into the smear view. Confirm crops the photo, saves it to picPath, builds a run-length
 * encoded mask, starts the scan-line animation and posts the request with ocrCallback.
 * handleOcrResult turns a response string into result and translateResult and signals the handler,
 * or it opens the no-result dialog. A tutorial ViewPager with arrow buttons covers the preview the
 * first time and blocks capture while it is shown.
 */
package com.baidu.dict.internal.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.ObjectTeachAdapter;
import com.baidu.dict.internal.data.parser.OcrResponseParser;
import com.baidu.dict.internal.util.MaskCodec;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.util.PlaybackListener;
import com.baidu.dict.internal.util.SoundPlayer;
import com.baidu.dict.internal.view.DialogListener;
import com.baidu.dict.internal.view.NoResultDialog;
import com.baidu.dict.internal.view.WordPopup;
import com.baidu.dict.internal.view.WordPopupListener;
import com.baidu.rp.lib.http.HttpRequester;
import com.baidu.rp.lib.http.RequestCallback;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.ImageUtil;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.NetworkUtil;
import com.baidu.rp.lib.util.SettingsPrefs;
import com.baidu.rp.lib.widget.CameraView;
import com.baidu.rp.lib.widget.DrawListener;
import com.baidu.rp.lib.widget.ScrawlView;

import java.io.File;
import java.io.FileInputStream;

/**
 * A single onClick dispatches every button by view id, and the page-change callbacks keep the
 * tutorial arrows in step with the pager.
 */
public class OcrMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    ScrawlView scrawlView;
    TextView ocrTranslateRemindTv;

    /**
     * Filled only on confirm: first the raw per-pixel mask of the crop, then overwritten by its
     * run-length encoded form.
     */
    private byte[] maskBytes;
    View reSmearBtn;
    View confirmBtn;
    private View bottomLayout;
    View scanLine;
    private ImageView closeButton;
    private ImageView previewImage;
    private View takePicBtn;
    private View reTakePicBtn;
    private CameraView cameraView;

    /**
     * cameraMode holds one of these two values; onResume resumes the camera only while the mode is
     * modeCamera.
     */
    private final int modeCamera = 0;
    private final int modeScrawl = 1;

    ImageView flashBtn;
    private ImageView smearTutorialBtn;

    NoResultDialog noResultDialog;
    Animation scanAnimation;
    private ObjectTeachAdapter teachAdapter;

    private ImageView leftNextBtn;
    private ImageView rightNextBtn;

    private int cameraMode = modeCamera;
    /**
     * Moves only between 0 and 3 through toggleFlash; onPause brings a 3 back to 0.
     */
    private int flashState = 0;
    /**
     * Mirrors the pager's selected page (set in onPageSelected) so the arrow buttons can step
     * relative to it and updateArrows can check the ends.
     */
    private int currentPage = 0;
    private TextView turtorialCloseBtn;
    private ViewPager viewPager;
    /**
     * Read from preferences in onCreate with defaults "en" and "ara", rewritten by the language
     * button, and sent as the from and to request parameters.
     */
    String fromLang;
    private String toLang;

    private FrameLayout smearTutorialLayout;
    private TextView languageRemindText;
    private ImageView enToAraBtn;
    WordPopup wordPopup;

    @SuppressLint("HandlerLeak")
    Handler handler = new OcrMainHandler(this);
    WordPopupListener popupListener = new OcrMainPronounceListener(this);
    /**
     * Static, so every instance of the activity passes the same listener to SoundPlayer.play.
     */
    static PlaybackListener playbackListener = new NoOpOcrMainCallback();

    /**
     * Set together by handleOcrResult; translateResult is parsed only when result is usable.
     */
    String result;
    String translateResult;
    private RequestCallback ocrCallback = new OcrMainCallback(this);
    /**
     * Static, so all instances share one requester for the OCR posts.
     */
    private static HttpRequester httpRequester = new HttpRequester();
    /**
     * Path of the most recent cropped JPEG; it stays null until the first confirm, and the
     * language button re-sends only when it is non-empty.
     */
    private String picPath;
    private DrawListener drawListener = new OcrMainSelectionListener(this);
    private DialogListener dialogListener = new OcrMainDialogListener(this);

    /**
     * Parses the response twice, with true for result and false for translateResult, and treats a
     * null response, a null result or the literal "error" as no result. Message 2 is sent on every
     * path; on success message 0 goes first, so the handler receives 0 and then 2. For a null
     * response the order is 2 and then the dialog.
     */
    static void handleOcrResult(OcrMainActivity activity, String response) {
        if (response != null) {
            activity.result = OcrResponseParser.paserTranslate(response, true);
            Logger.info("result--" + activity.result);
            if (activity.result != null && !activity.result.equals("error")) {
                activity.translateResult = OcrResponseParser.paserTranslate(response, false);
                Logger.info("result--" + activity.result + "    translateResult--" + activity.translateResult);
                activity.handler.sendEmptyMessage(0);
                activity.handler.sendEmptyMessage(2);
            } else {
                activity.handler.sendEmptyMessage(2);
                activity.showNoResult();
            }
        } else {
            activity.handler.sendEmptyMessage(2);
            activity.showNoResult();
        }
    }

    /**
     * Builds the popup lazily, once, and attaches popupListener; later calls only replace its text
     * and show it again, anchored to ocr_root. Retake, re-smear, back and onDestroy dismiss it and
     * null the field, so the next result creates a fresh popup.
     */
    static void showResultPopup(OcrMainActivity activity, String result, String translateResult) {
        com.baidu.mobstat.StatService.onEvent(activity, "tumo_result", "【涂抹】出现结果");
        if (activity.wordPopup == null) {
            activity.wordPopup = new WordPopup(activity);
            activity.wordPopup.setListener(activity.popupListener);
        }
        activity.wordPopup.setResult(result, translateResult);
        activity.wordPopup.show(activity.findViewById(R.id.ocr_root));
    }

    /**
     * Passes the fixed type "trans" and the shared static playback listener for every
     * pronunciation.
     */
    static void pronounce(OcrMainActivity activity, String text, String language) {
        SoundPlayer.play(activity, text, language, "trans", playbackListener);
    }

    static void openWirelessSettings(OcrMainActivity activity) {
        Intent intent;
        // API level 11 and above open the public wireless-settings action.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            // Older platforms have no settings action, so the settings screen is opened directly
            intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
            intent.setAction(Intent.ACTION_VIEW);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.ocr_main_activity);

        cameraView = (CameraView) findViewById(R.id.camera_view);
        scrawlView = (ScrawlView) findViewById(R.id.scraw_view);
        previewImage = (ImageView) findViewById(R.id.preview_image);
        // Links the smear view to the preview image view before any photo is set.
        scrawlView.setImageView(previewImage);
        closeButton = (ImageView) findViewById(R.id.cancel_btn);
        takePicBtn = findViewById(R.id.take_pic_btn);
        reTakePicBtn = findViewById(R.id.re_take_pic_btn);
        reSmearBtn = findViewById(R.id.re_smear_btn);
        confirmBtn = findViewById(R.id.confirm_btn);
        flashBtn = (ImageView) findViewById(R.id.flash_btn);
        bottomLayout = findViewById(R.id.ocr_bottom_layout);
        enToAraBtn = (ImageView) findViewById(R.id.en_to_ara_btn);
        ocrTranslateRemindTv = (TextView) findViewById(R.id.ocr_translate_remind_tv);
        languageRemindText = (TextView) findViewById(R.id.ocr_translate_language_remind_text);
        smearTutorialLayout = (FrameLayout) findViewById(R.id.ocr_smear_tutorial_layout);
        turtorialCloseBtn = (TextView) findViewById(R.id.turtorial_close_btn);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        smearTutorialBtn = (ImageView) findViewById(R.id.ocr_smear_tutorial_btn);
        teachAdapter = new ObjectTeachAdapter(4);
        viewPager.setAdapter(teachAdapter);

        leftNextBtn = (ImageView) findViewById(R.id.left_next_btn);
        rightNextBtn = (ImageView) findViewById(R.id.right_next_btn);

        cameraView.setOnClickListener(this);
        scrawlView.setListener(drawListener);
        takePicBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        reSmearBtn.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        reTakePicBtn.setOnClickListener(this);
        flashBtn.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        turtorialCloseBtn.setOnClickListener(this);
        smearTutorialBtn.setOnClickListener(this);
        leftNextBtn.setOnClickListener(this);
        rightNextBtn.setOnClickListener(this);
        enToAraBtn.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        // Needs the buttons, camera view, smear view, tutorial layout, hint texts, pager adapter
        // and arrows assigned above; scanLine and scanAnimation are used only on confirm, so
        // binding them afterwards is enough.
        resetState();

        scanLine = findViewById(R.id.scan_line);
        scanAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_line_anim);

        // The stored pair overrides the defaults, so a direction saved by the language button
        // survives restarts.
        fromLang = SettingsPrefs.getString(this, "language_from_ocr", "en");
        toLang = SettingsPrefs.getString(this, "language_to_ocr", "ara");

        Logger.info(fromLang + "------------->" + toLang);
        if (fromLang.equals("zh")) {
            enToAraBtn.setImageResource(R.drawable.en_to_ara_noraml);
        } else if (fromLang.equals("en")) {
            enToAraBtn.setImageResource(R.drawable.en_to_ara_noraml);
        }
        Logger.info(fromLang + "------------->" + toLang);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("camera mode " + cameraMode);
        if (cameraMode == modeCamera) {
            cameraView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.pause();

        if (flashState == 3) {
            toggleFlash();
        }
    }

    /**
     * From 0 it goes to 3; from any other value it goes to 0. The icon changes with it, and the
     * new state is passed to the camera each time.
     */
    private void toggleFlash() {
        if (flashState == 0) {
            flashState = 3;
            flashBtn.setImageResource(R.drawable.ic_ocr_flashlight_off);
        } else {
            flashState = 0;
            flashBtn.setImageResource(R.drawable.ic_ocr_flashlight_on);
        }
        cameraView.setFlashMode(flashState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraView.stopPreview();
        scrawlView.clearDrawing();
        if (wordPopup != null) {
            wordPopup.dismiss();
            wordPopup = null;
        }
    }

    /**
     * Returns to live preview: smear touch is off, strokes are cleared, and the camera is released
     * and then brought back through the callback, enable, start and restart calls in that order.
     * The tutorial is shown once: shouldShowSmearTutorial is followed at once by
     * setSmearTutorialShown, so later resets take the else branch. While the tutorial is shown,
     * capture is disabled and both hints are hidden. The arrows are refreshed last for the current
     * page.
     */
    final void resetState() {
        DbStateManager dbState = DbStateManager.getInstance(this);
        cameraMode = modeCamera;
        takePicBtn.setVisibility(View.VISIBLE);
        reTakePicBtn.setVisibility(View.GONE);
        reSmearBtn.setVisibility(View.GONE);
        confirmBtn.setVisibility(View.GONE);
        scrawlView.setTouchEnabled(false);
        scrawlView.clearDrawing();
        cameraView.release();
        cameraView.setDefaultPreviewCallback();
        cameraView.setPreviewEnabled(true);
        cameraView.startPreview();
        cameraView.restartPreview();
        if (dbState.shouldShowSmearTutorial()) {
            smearTutorialLayout.setVisibility(View.VISIBLE);
            takePicBtn.setEnabled(false);
            languageRemindText.setVisibility(View.GONE);
            ocrTranslateRemindTv.setVisibility(View.GONE);
            dbState.setSmearTutorialShown();
        } else {
            takePicBtn.setEnabled(true);
            smearTutorialLayout.setVisibility(View.GONE);
            languageRemindText.setVisibility(View.VISIBLE);
            ocrTranslateRemindTv.setVisibility(View.VISIBLE);
            ocrTranslateRemindTv.setText(getResources().getString(R.string.smear_trans_area));
        }
        updateArrows();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the preview hides the hint and asks the camera to autofocus.
            case R.id.camera_view:
                com.baidu.mobstat.StatService.onEvent(this, "tumo_focus", "【涂抹】点击屏幕对焦");
                ocrTranslateRemindTv.setVisibility(View.GONE);
                ocrTranslateRemindTv.setText("");
                cameraView.autoFocus();
                Logger.debug("camera_view");
                break;

            // Hides the flash button, the tutorial button and the language hint before capture,
            // and captures at the current display orientation. Only a non-null bitmap switches to
            // modeScrawl, freezes preview and turns on smearing; any exception falls back to
            // resetState.
            case R.id.take_pic_btn:
                com.baidu.mobstat.StatService.onEvent(this, "tumo_take_photo", "【涂抹】对文字进行拍照");
                flashBtn.setVisibility(View.GONE);
                smearTutorialBtn.setVisibility(View.GONE);
                languageRemindText.setVisibility(View.GONE);
                try {
                    Bitmap bm = cameraView.captureBitmap(cameraView.getDisplayOrientation());
                    if (bm != null) {
                        Logger.info("setScrawMode");
                        cameraMode = modeScrawl;
                        cameraView.setPreviewEnabled(false);

                        takePicBtn.setVisibility(View.GONE);
                        reTakePicBtn.setVisibility(View.VISIBLE);
                        reSmearBtn.setVisibility(View.VISIBLE);
                        confirmBtn.setVisibility(View.VISIBLE);
                        scrawlView.setVisibility(View.VISIBLE);
                        scrawlView.setBackgroundBitmap(bm);
                        scrawlView.setTouchEnabled(true);
                        // A new photo starts with re-smear and confirm disabled.
                        disableConfirm();
                    }
                    ocrTranslateRemindTv.setVisibility(View.VISIBLE);
                    ocrTranslateRemindTv.setText(getResources().getString(R.string.smear_trans_area));
                } catch (Exception e) {
                    Logger.error("tack picture failed");
                    resetState();
                    e.printStackTrace();
                }
                break;

            case R.id.flash_btn:
                com.baidu.mobstat.StatService.onEvent(this, "tumo_flash", "【涂抹】开启闪光灯");
                toggleFlash();
                break;

            // Opening the tutorial repeats the state of resetState's first-run branch; closing it
            // goes through hideTutorial.
            case R.id.ocr_smear_tutorial_btn:
                com.baidu.mobstat.StatService.onEvent(OcrMainActivity.this, "object_click_tutorial", "【实物】打开教程");
                if (smearTutorialLayout.getVisibility() == View.VISIBLE) {
                    hideTutorial();
                } else {
                    smearTutorialLayout.setVisibility(View.VISIBLE);
                    takePicBtn.setEnabled(false);
                    languageRemindText.setVisibility(View.GONE);
                    ocrTranslateRemindTv.setVisibility(View.GONE);
                }
                break;

            // Undoes what take-picture hid, dismisses any popup, sends message 2, then resetState
            // returns the camera to preview mode.
            case R.id.re_take_pic_btn:
                languageRemindText.setVisibility(View.VISIBLE);
                com.baidu.mobstat.StatService.onEvent(this, "tumo_photo_again", "【涂抹】重拍");
                if (wordPopup != null) {
                    wordPopup.dismiss();
                    wordPopup = null;
                }
                ocrTranslateRemindTv.setVisibility(View.VISIBLE);
                ocrTranslateRemindTv.setText(getResources().getString(R.string.tap_focus));
                handler.sendEmptyMessage(2);
                flashBtn.setVisibility(View.VISIBLE);
                smearTutorialBtn.setVisibility(View.VISIBLE);
                resetState();
                break;

            // Keeps the frozen photo and erases only the strokes, so the user can mark a new area
            // without taking a new picture.
            case R.id.re_smear_btn:
                com.baidu.mobstat.StatService.onEvent(this, "tumo_select_again", "【涂抹】重涂");
                if (wordPopup != null) {
                    wordPopup.dismiss();
                    wordPopup = null;
                }
                ocrTranslateRemindTv.setVisibility(View.VISIBLE);
                ocrTranslateRemindTv.setText(getResources().getString(R.string.smear_trans_area));
                scrawlView.setTouchEnabled(true);
                scrawlView.eraseAll();
                disableConfirm();
                break;

            // The order matters: the crop is saved to picPath before buildRequestParams opens that
            // file as the image stream. The mask is built at the crop's own size, so a 200 by 100
            // crop gives 20000 mask bytes before run-length encoding. Touch and the buttons are
            // disabled first so the area cannot change while the request is in flight.
            case R.id.confirm_btn:
                com.baidu.mobstat.StatService.onEvent(this, "tumo_ok", "【涂抹】打勾完成");
                ocrTranslateRemindTv.setVisibility(View.GONE);
                ocrTranslateRemindTv.setText("");
                scrawlView.setTouchEnabled(false);
                disableConfirm();
                Bitmap croppedBackground = scrawlView.cropBackground();
                // The current time in milliseconds makes a distinct file name for each confirm.
                picPath = ImageUtil.getImageDir(this) + "crop_" + System.currentTimeMillis() + ".jpg";
                Logger.info("mPicPath--" + picPath);
                ImageUtil.saveBitmap(croppedBackground, picPath);
                maskBytes = scrawlView.toByteMask(croppedBackground.getWidth(),
                        croppedBackground.getHeight());
                Logger.debug("original mask length: " + maskBytes.length);
                Logger.debug("crop length: " + croppedBackground.getWidth() * croppedBackground.getHeight());
                maskBytes = encodeMask(maskBytes, croppedBackground.getWidth(), croppedBackground.getHeight());
                // The network check decides before any animation starts; offline, no request is
                // made and the error dialog is shown.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    scanAnimation.setAnimationListener(new OcrMainScanAnimationListener(this));
                    scanLine.setVisibility(View.VISIBLE);
                    scanLine.startAnimation(scanAnimation);
                    RequestParams requestParams = buildRequestParams();
                    httpRequester.post("http://api.ocr-translate.example/nationaltrans/getocr",
                            requestParams, ocrCallback);
                    Logger.info("---" + requestParams);
                } else {
                    // Not cancelable, so only its two buttons (settings and close) lead out of it.
                    final AlertDialog netErroDialog = new AlertDialog.Builder(this).create();
                    View netErroView = LayoutInflater.from(this).inflate(
                            R.layout.ocr_net_erro_dialog_layout, null);
                    View goSettingBtn = netErroView
                            .findViewById(R.id.dialog_net_erro_left_btn_tv);
                    View resetWifiBtn = netErroView
                            .findViewById(R.id.dialog_net_erro_right_btn_tv);
                    netErroDialog.setCancelable(false);
                    netErroDialog.setView(netErroView);
                    goSettingBtn.setOnClickListener(new OcrMainSettingsListener(this));
                    resetWifiBtn.setOnClickListener(new OcrMainNetDialogCloseListener(this, netErroDialog));
                    netErroDialog.show();
                }
                break;

            // Bounds come from updateArrows, which disables the left arrow on page 0 and the right
            // arrow on the last page.
            case R.id.left_next_btn:
                com.baidu.mobstat.StatService.onEvent(OcrMainActivity.this, "tumo_tutorial_left", "");
                viewPager.setCurrentItem(currentPage - 1);
                break;

            case R.id.right_next_btn:
                com.baidu.mobstat.StatService.onEvent(OcrMainActivity.this, "tumo_tutorial_right", "");
                viewPager.setCurrentItem(currentPage + 1);
                break;

            case R.id.turtorial_close_btn:
                com.baidu.mobstat.StatService.onEvent(OcrMainActivity.this, "tumo_close_tutorial", "【涂抹】点击小叉退出教程");
                hideTutorial();
                break;

            // Always sets English to Arabic and saves it. If a result popup exists and a crop was
            // saved, the same crop is posted again with the new pair; the decoded bitmap only
            // checks that the file still loads.
            case R.id.en_to_ara_btn:
                com.baidu.mobstat.StatService.onEvent(this, "tumo_language_en_ch", "【涂抹】选择英-中方向");
                enToAraBtn.setImageResource(R.drawable.en_to_ara_noraml);
                fromLang = "en";
                toLang = "ara";
                Logger.info(fromLang + "------------->" + toLang);
                SettingsPrefs.putString(this, "language_from_ocr", fromLang);
                SettingsPrefs.putString(this, "language_to_ocr", toLang);
                if (wordPopup != null && !TextUtils.isEmpty(picPath)) {
                    Bitmap bitmap = loadBitmap(picPath);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        httpRequester.post("http://api.ocr-translate.example/nationaltrans/getocr",
                                buildRequestParams(), ocrCallback);
                    }
                }

                break;

            // Closing the screen restarts MainActivity instead of just finishing this activity.
            case R.id.cancel_btn:
                com.baidu.mobstat.StatService.onEvent(this, "tumo_close", "【涂抹】点击小叉返回");
                MainActivity.restart(this);
                break;

            default:
                break;
        }
    }

    // Decodes the picture downsampled and rotated by its stored degree
    private static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        if (!new File(path).exists()) {
            return null;
        }
        int degree = ImageUtil.readPictureDegree(path);
        Log.d("ImageUtil", "degree:" + degree);
        new Matrix().setRotate(degree);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // Normalizes the angle to 0..359 so negative values match too: -90 gives (-90 % 360 + 360)
        // % 360 = 270, which swaps width and height so the sample size is chosen from the width
        // the image will have after rotation.
        if ((degree % 360 + 360) % 360 == 90 || (degree % 360 + 360) % 360 == 270) {
            outWidth = options.outHeight;
            outHeight = options.outWidth;
        }
        // Clamped to at least 1, since a sample size below 1 would not downsample.
        options.inSampleSize = Math.max(ImageUtil.computeSampleSize(outWidth), 1);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // createBitmap can return the same instance, so the source is recycled only when a new
        // bitmap was made.
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    /**
     * Reverses the tutorial-shown state: capture is enabled again and the hints return, with the
     * tap-to-focus text.
     */
    private void hideTutorial() {
        smearTutorialLayout.setVisibility(View.GONE);
        takePicBtn.setEnabled(true);
        languageRemindText.setVisibility(View.VISIBLE);
        ocrTranslateRemindTv.setVisibility(View.VISIBLE);
        ocrTranslateRemindTv.setText(getResources().getString(R.string.tap_focus));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            com.baidu.mobstat.StatService.onEvent(this, "tumo_return", "【涂抹】点击手机上的返回");
            if (wordPopup != null) {
                wordPopup.dismiss();
                wordPopup = null;
                flashBtn.setVisibility(View.VISIBLE);
                ocrTranslateRemindTv.setVisibility(View.VISIBLE);
                ocrTranslateRemindTv.setText(getResources().getString(R.string.tap_focus));
                resetState();
                return true;
            }

            if (smearTutorialLayout.getVisibility() == View.VISIBLE) {
                hideTutorial();
                return true;
            }
            MainActivity.restart(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads picPath, so it must run after a crop has been saved. The image is always sent as
     * "test.jpg" with type image/jpeg. If the file cannot be opened, the error is printed and the
     * params go out with only from and to.
     */
    private RequestParams buildRequestParams() {
        RequestParams params = new RequestParams();
        params.put("from", fromLang);
        params.put("to", toLang);
        try {
            File f = new File(picPath);
            params.put("image", new FileInputStream(f), "test.jpg", "image/jpeg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    // Run-length encodes the mask and checks that it decodes back to the original
    private static byte[] encodeMask(byte[] mask, int width, int height) {
        byte[] buffer = new byte[width * height * 2];
        int rle_length = MaskCodec.encode(buffer, mask, width * height);
        byte[] origin = new byte[width * height];
        if (MaskCodec.decode(origin, buffer, rle_length) != width * height) {
            Logger.debug(
                    "length not match, image width: " + width + ", image height: " + height
                            + ", original mask length: " + mask.length + ", width*height: " + width * height
            );
        } else {
            Logger.debug(
                    "length match, image width: " + width + ", image height: " + height + ", " +
                            "original mask length: " + mask.length + ", width*height: " + width * height
            );
        }
        long errorSum = 0;
        for (int i = 0; i < width * height; i++) {
            errorSum += Math.abs(mask[i] - origin[i]);
        }
        Logger.debug("code sub!" + errorSum);
        Logger.debug("rel encode length: " + rle_length);
        byte[] result = new byte[rle_length];
        System.arraycopy(buffer, 0, result, 0, rle_length);
        return result;
    }

    /**
     * Both of these callbacks are required by the page-change interface; only onPageSelected does
     * anything.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int page) {
        // Stores the page before the arrows are refreshed, because updateArrows reads currentPage.
        currentPage = page;
        updateArrows();
    }

    /**
     * With 4 pages, page 0 disables the left arrow and page 3 disables the right arrow; every page
     * between them enables both.
     */
    private void updateArrows() {
        if (currentPage <= 0) {
            leftNextBtn.setEnabled(false);
        } else {
            leftNextBtn.setEnabled(true);
        }

        if (currentPage >= teachAdapter.getCount() - 1) {
            rightNextBtn.setEnabled(false);
        } else {
            rightNextBtn.setEnabled(true);
        }
    }

    /**
     * Used after capture, on re-smear and on confirm, so re-smear and confirm can't be pressed
     * until something enables them again.
     */
    final void disableConfirm() {
        reSmearBtn.setEnabled(false);
        confirmBtn.setEnabled(false);
    }

    /**
     * Creates a new dialog on every call and does not reuse the last one. The four strings are
     * passed in the order unrecognized, confirm_clear, remake, cancel. Touching outside does not
     * close it, so the user must answer through its actions.
     */
    final void showNoResult() {
        com.baidu.mobstat.StatService.onEvent(this, "tumo_no_result", "【涂抹】图片无法识别");
        noResultDialog = new NoResultDialog(this);
        noResultDialog.setActionListener(new OcrMainActionListener(this));
        noResultDialog.setTexts(new String[]{
                getResources().getString(R.string.unrecognized),
                getResources().getString(R.string.confirm_clear),
                getResources().getString(R.string.remake),
                getResources().getString(R.string.cancel)
        });
        noResultDialog.setDialogListener(dialogListener);
        noResultDialog.setCanceledOnTouchOutside(false);
        noResultDialog.show();
    }

}
