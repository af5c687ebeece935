/*
 * Camera word lookup: the user aims the on-screen eye frame at printed English text, and a popup
 * shows the dictionary entry for the word under its centre. recognizeWord crops the eye frame's
 * area out of the latest preview frame in cameraPreviewBytes and runs OCR on it. It picks the word
 * nearest the crop centre through selectWordFromResults, keeps only its ASCII letters and
 * spell-corrects it when the checker loaded. recognizeAndShow looks that word up, checks the
 * favourites table, posts the popup to the UI thread and schedules the next OcrTranslateCheckTask
 * 200 ms later until stopped is set in onDestroy. onResume starts both timers again after a pause.
 */
package com.baidu.dict.internal.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.util.DictConfig;
import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.dict.internal.util.PlaybackListener;
import com.baidu.dict.internal.util.SoundPlayer;
import com.baidu.dict.internal.util.SpellCorrector;
import com.baidu.dict.internal.view.WordPopup;
import com.baidu.dict.internal.view.WordPopupListener;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.DensityUtil;
import com.baidu.rp.lib.util.ImageUtil;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.widget.CameraView;
import com.baidu.translate.jni.OCRInterface;
import com.baidu.translate.jni.OCRTextInfo;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Timer;

import libsrc.nlp.eng.spell.check.app.JniInter;

/**
 * 拍照识词界面
 */

public class OCRTranslateActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    LinearLayout eyeLayout;
    private ImageView closeButton;
    private ImageView flashlightButton;
    private int screenWidth;
    private int screenHeight;
    private int focusWidth;
    private int focusHeight;
    private int focusLeft;
    private int focusTop;
    private Bitmap focusBitmap;
    /**
     * Crop rectangle inside the decoded preview frame as left, top, width and height in preview
     * pixels, filled by recognizeWord just before it crops.
     */
    private float[] focusRect = new float[4];
    private OCRInterface ocrInterface;
    CameraView cameraView;
    private ImageView focusingView;
    private LinearLayout remindLayout;
    private Timer ocrTimer;
    private Timer restartTimer;
    /**
     * Set only in onDestroy; recognizeAndShow and onResume check it, so no new recognition timer
     * is started once the screen is being torn down.
     */
    boolean stopped = false;
    int previewWidth;
    int previewHeight;
    /**
     * Latest raw preview frame, read by recognizeWord together with previewWidth and
     * previewHeight; while it is null, recognizeWord returns null and nothing is looked up.
     */
    byte[] cameraPreviewBytes;
    WordPopup wordPopup;
    WordsnoteDao wordsnoteDao;
    DictionaryDao dictionaryDao;
    /**
     * Mirrors the favourite state last given to wordPopup, kept in step by showWordPopup and
     * onResume.
     */
    boolean wordnoteExists = false;
    Camera.AutoFocusCallback autoFocusCallback = new OcrTranslateAutoFocusCallback(this);
    WordPopupListener popupListener = new OcrTranslateDialogListener(this);
    static PlaybackListener resultCallback = new NoOpCallbackListener();

    private boolean flashlightOn;

    /**
     * Builds an English-to-Arabic dictionary note for saving as a favourite, with the current time
     * in milliseconds stored as a decimal string.
     */
    static Wordsnote createWordsnote(String word, String meaning) {
        Wordsnote wordsnote = new Wordsnote();
        wordsnote.setDictType("dictionary");
        wordsnote.setFavoriteDateTime("" + new Date().getTime());
        wordsnote.setSampleMean(meaning);
        wordsnote.setSourceLanguage("en");
        wordsnote.setTargetLanguage("ara");
        wordsnote.setWordnote(word);
        return wordsnote;
    }

    /**
     * Creates the popup on first use and reuses it afterwards, so the listener is attached once.
     * The favourite flag is set on the popup and mirrored in wordnoteExists before the popup is
     * shown anchored to the eye frame.
     */
    static void showWordPopup(OCRTranslateActivity activity, Dictionary dictionary, boolean favorite) {
        if (activity.wordPopup == null) {
            activity.wordPopup = new WordPopup(activity);
            activity.wordPopup.setListener(activity.popupListener);
        }
        if (favorite) {
            activity.wordPopup.setFavorite(true);
            activity.wordnoteExists = true;
        } else {
            activity.wordPopup.setFavorite(false);
            activity.wordnoteExists = false;
        }
        activity.wordPopup.setDictionary(dictionary);
        activity.wordPopup.show(activity.eyeLayout);
    }

    /**
     * Opens the detail screen with a fresh note whose id is the current time in milliseconds and
     * whose meaning is read from the popup, so wordPopup must already exist; the extras mode=true
     * and type=camera_type travel with it.
     */
    static void openWordDetail(OCRTranslateActivity activity, String word) {
        Wordsnote wordsnote = new Wordsnote();
        wordsnote.setId(new Date().getTime());
        wordsnote.setSourceLanguage("en");
        wordsnote.setTargetLanguage("ara");
        wordsnote.setDictType("dictionary");
        wordsnote.setWordnote(word);
        wordsnote.setSampleMean(activity.wordPopup.getMeaning());
        Intent intent = new Intent(activity, DictWordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("word", wordsnote);
        intent.putExtra("mode", true);
        intent.putExtra("type", "camera_type");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    static void playVoice(OCRTranslateActivity activity, String text, String language) {
        SoundPlayer.play(activity, text, language, "trans", resultCallback);
    }

    /**
     * One recognition pass. A null or blank result, or a word missing from the dictionary, shows
     * no popup. The favourite check uses the same en/ara/dictionary key fields that
     * createWordsnote writes. The popup is posted through runOnUiThread because its views must be
     * touched on the UI thread, whichever thread runs this.
     */
    static void recognizeAndShow(OCRTranslateActivity activity) {
        String word = activity.recognizeWord();
        Logger.debug("结果：" + word);
        if (word != null && word.trim().length() > 0 && !activity.stopped) {
            Dictionary dictionary = activity.dictionaryDao.getDictionaryByWord(word);
            if (dictionary != null) {
                Wordsnote wordsnote = new Wordsnote();
                wordsnote.setDictType("dictionary");
                wordsnote.setWordnote(word);
                wordsnote.setSourceLanguage("en");
                wordsnote.setTargetLanguage("ara");
                boolean exists = activity.wordsnoteDao.isWordnoteExist(wordsnote);
                activity.runOnUiThread(new OcrTranslateShowPopupTask(activity, dictionary, exists));
            }
        }
        // The next pass is scheduled 200 ms later whether or not a word was found, which keeps
        // polling the camera until stopped is set.
        if (!activity.stopped) {
            activity.scheduleRecognition(200L);
        }
    }

    /**
     * Same as the normal reschedule, but with a longer 500 ms wait.
     */
    static void retryRecognition(OCRTranslateActivity activity) {
        activity.scheduleRecognition(500L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ocr_translate_layout);

        wordsnoteDao = DaoMaster.getSessionInstance(this).getWordsnoteDao();
        dictionaryDao = new DictionaryDao(this);

        screenWidth = DensityUtil.getScreenWidth();
        screenHeight = DensityUtil.getScreenHeight();

        focusingView = (ImageView) findViewById(R.id.ocr_translate_foucsing_view);
        cameraView = (CameraView) findViewById(R.id.ocr_translate_camera_view);
        cameraView.setOnTouchListener(this);

        closeButton = (ImageView) findViewById(R.id.ocr_translate_close_iv);
        closeButton.setOnClickListener(this);
        flashlightButton = (ImageView) findViewById(R.id.ocr_translate_flashlight_iv);
        flashlightButton.setOnClickListener(this);
        eyeLayout = (LinearLayout) findViewById(R.id.ocr_translate_eye_ly);
        remindLayout = (LinearLayout) findViewById(R.id.ocr_translate_remind_view);


        // The focusing indicator animates only if its drawable is a frame animation; any other
        // drawable stays still.
        Drawable drawable = focusingView.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }

        // Frames read by recognizeWord come in through this callback object.
        cameraView.setExternalPreviewCallback(new OcrTranslatePreviewCallback(this));

        spellChecker = new JniInter();
        // The native checker returns 0 on success. Any other value leaves spellCheckReady false,
        // and recognizeWord then returns the letter-filtered word without correction.
        if (spellChecker.SpellingCheckInit(DictConfig.spellCheckDataPath) == 0)
            spellCheckReady = true;
        else
            spellCheckReady = false;   //拼写检查初始化失败，将不支持纠错


    }

    /**
     * A cancelled Timer cannot be scheduled again, so each call cancels the pending one and makes
     * a new Timer. At most one restart task is pending, and a later call replaces an earlier one.
     */
    private void scheduleRestart(long delay) {
        if (restartTimer != null) {
            restartTimer.cancel();
        }
        restartTimer = new Timer();
        restartTimer.schedule(new OcrTranslateRefreshTask(this), delay);
    }

    /**
     * Same cancel-and-replace rule as scheduleRestart, applied to the recognition task.
     */
    final void scheduleRecognition(long delay) {
        if (ocrTimer != null) {
            ocrTimer.cancel();
        }
        ocrTimer = new Timer();
        ocrTimer.schedule(new OcrTranslateCheckTask(this), delay);
    }

    private JniInter spellChecker;
    private boolean spellCheckReady;

    /**
     * Returns the word under the centre of the eye frame, or null when no frame or no OCR result
     * is available. It returns the empty string when the chosen word has no ASCII letters.
     */
    final String recognizeWord() {
        String result = null;

        int[] locations = new int[2];
        eyeLayout.getLocationOnScreen(locations);
        // The focus area is the eye frame less 10% on each side and 20% at top and bottom, in
        // screen pixels: a 500x300 frame at (100, 400) gives width 400, height 180, left 150 and
        // top 460.
        focusWidth = (int) ((float) eyeLayout.getWidth() * 0.8);
        focusHeight = (int) ((float) eyeLayout.getHeight() * 0.6);
        focusLeft = locations[0] + (int) ((float) eyeLayout.getWidth() * 0.1);
        focusTop = locations[1] + (int) ((float) eyeLayout.getHeight() * 0.2);
        Logger.debug("cameraPreviewBytes---" + cameraPreviewBytes);
        if (cameraPreviewBytes != null) {
            // In landscape the preview shows the frame as the camera gives it; in portrait turned by
            // 90 degrees.
            boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            int[] imagePixels = ImageUtil.decodePreviewFrame(cameraPreviewBytes, previewWidth, previewHeight, landscape ? 0 : 90);
            // map the focus area from screen coordinates to preview coordinates
            float[] rect = new float[4];
            // Landscape scales x by previewWidth/screenWidth and y by previewHeight/screenHeight.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                rect[0] = (float) (focusLeft * previewWidth) / screenWidth;
                rect[1] = (float) (focusTop * previewHeight) / screenHeight;
                rect[2] = (float) (previewWidth * focusWidth) / screenWidth;
                rect[3] = (float) (focusHeight * previewHeight) / screenHeight;
            } else {
                // In portrait the decoded frame is rotated, so its width is previewHeight. With
                // preview 1280x720, screen 1080x1920 and the focus area above, the rect becomes
                // left 100, top about 306.7, width about 266.7 and height 120.
                rect[0] = (float) (focusLeft * previewHeight) / screenWidth;
                rect[1] = (float) (focusTop * previewWidth) / screenHeight;
                rect[2] = (float) (previewHeight * focusWidth) / screenWidth;
                rect[3] = (float) (previewWidth * focusHeight) / screenHeight;
            }
            focusRect = rect;
            // The bitmap dimensions swap in portrait to match the rotated pixels; the crop on the
            // next step truncates the float rectangle to whole pixels.
            focusBitmap = Bitmap.createBitmap(imagePixels, landscape ? previewWidth : previewHeight,
                    landscape ? previewHeight : previewWidth, Bitmap.Config.RGB_565);
            focusBitmap = Bitmap.createBitmap(focusBitmap, (int) focusRect[0], (int) focusRect[1], (int) focusRect[2], (int) focusRect[3]);
            int[] focusImagePixels = new int[focusBitmap.getWidth() * focusBitmap.getHeight()];
            focusBitmap.getPixels(focusImagePixels, 0, focusBitmap.getWidth(), 0, 0, focusBitmap.getWidth(), focusBitmap.getHeight());

            // The OCR image and the word-picking centre are in the cropped bitmap's pixels.
            focusWidth = focusBitmap.getWidth();
            focusHeight = focusBitmap.getHeight();
            // A new native OCR object is made for every pass, and it is given only the cropped
            // pixels.
            ocrInterface = new OCRInterface();
            ocrInterface.getSourceImage(focusImagePixels, focusWidth, focusHeight);
            OCRTextInfo[] ocrTextInfos = ocrInterface.bdGetOcrResult(1);
            if (ocrTextInfos != null) {
                try {
                    result = LanguageCheck.normalize(new String(selectWordFromResults(ocrTextInfos).getBytes(), "utf-8"));
                    char[] c = result.toCharArray();
                    StringBuilder sb = new StringBuilder();
                    // Keeps only A-Z and a-z, so a normalized "it's," becomes "its".
                    for (int i = 0; i < c.length; i++) {
                        if ((c[i] >= 'a' && c[i] <= 'z') || (c[i] >= 'A' && c[i] <= 'Z')) {
                            sb.append(c[i]);
                        }
                    }
                    result = sb.toString();
                    Logger.debug("纠错初始化.." + spellCheckReady);
                    // Without a loaded checker, the filtered word is returned as is.
                    if (!spellCheckReady)
                        return result;

                    Logger.debug("纠错前单词:" + result);
                    result = SpellCorrector.correct(result, spellChecker);
                    Logger.debug("纠错后的单词:" + result);
                } catch (UnsupportedEncodingException e) {
                    // On a decoding failure, result keeps whatever was last assigned to it, which
                    // may still be null.
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraView != null) {
            cameraView.release();
            cameraView.stopPreview();
            cameraView = null;
        }
        // Cancelling the timers below does not stop a task that is already running, so this flag
        // is what keeps such a task from scheduling another pass.
        stopped = true;

        if (ocrTimer != null) {
            ocrTimer.cancel();
            ocrTimer = null;
        }

        if (restartTimer != null) {
            restartTimer.cancel();
            restartTimer = null;
        }

        if (focusBitmap != null) {
            focusBitmap = null;
        }

        if (wordPopup != null) {
            wordPopup.dismiss();
            wordPopup = null;
        }

        // Releases the native spell-check data that onCreate initialised.
        if (spellChecker != null) {
            spellChecker.SpellingCheckClose();
            spellChecker = null;
        }

        ocrInterface = null;
        focusingView = null;
        cameraPreviewBytes = null;
        if (dictionaryDao != null) {
            dictionaryDao.closeDB();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ocr_translate_close_iv:
                finish();
                break;
            case R.id.ocr_translate_flashlight_iv:
                Logger.debug("flashlight click");
                // flashlightOn changes only while the camera view exists, but the icon changes
                // regardless. The icon shows the action the next tap takes, so a lit flash shows
                // the off icon.
                if (!flashlightOn) {
                    if (cameraView != null) {
                        cameraView.setFlashMode(3);
                        flashlightOn = true;
                    }
                    flashlightButton.setImageResource(R.drawable.ic_ocr_flashlight_off);
                } else {
                    if (cameraView != null) {
                        cameraView.setFlashMode(0);
                        flashlightOn = false;
                    }
                    flashlightButton.setImageResource(R.drawable.ic_ocr_flashlight_on);
                }
                break;
        }
    }

    /**
     * Picks the OCR line whose vertical centre is nearest the crop centre, then the character in
     * that line whose horizontal centre is nearest, and widens it to the whole word using the
     * nSpaceBefore markers. focusWidth and focusHeight must already hold the cropped size, as
     * recognizeWord sets them just before the call.
     */
    private String selectWordFromResults(OCRTextInfo[] results) {
        String result = "";
        String text = "";
        PointF target = new PointF();
        target.x = focusWidth / 2;
        target.y = focusHeight / 2;
        // Only candidates closer than 100 pixels can win; if none does, the first OCR line and its
        // first character are used.
        float lowestDistance = 100;
        int lineNum = 0;
        int charNum = 0;
        for (int i = 0; i < results.length; i++) {
            PointF center = new PointF();
            // A line's centre is the midpoint between its first character's left edge and its last
            // character's right edge, so every line needs at least one character.
            center.x = (results[i].x[results[i].charnum - 1] + results[i].width[results[i].charnum - 1] + results[i].x[0]) / 2;
            center.y = (results[i].y[results[i].charnum - 1] + results[i].height[results[i].charnum - 1] + results[i].y[0]) / 2;

            float distance = Math.abs(center.y - target.y);
            if (lowestDistance > distance) {
                lowestDistance = distance;
                lineNum = i;
            }
        }
        lowestDistance = 100;
        // The text built here, with spaces put back where nSpaceBefore is set, is used only for
        // logging.
        for (int i = 0; i < results[lineNum].charnum; i++) {
            float distance = Math.abs(results[lineNum].x[i] + (results[lineNum].width[i] / 2) - target.x);
            if (lowestDistance > distance) {
                lowestDistance = distance;
                charNum = i;
            }
            if (results[lineNum].nSpaceBefore[i] > 0) {
                text = text + " " + results[lineNum].ocrresult.charAt(i);
            } else {
                text = text + results[lineNum].ocrresult.charAt(i);
            }

        }
        Logger.debugFormat("原始结果:%s", text);

        int start = 0;
        int end = 0;
        boolean spaceFound = false;
        // The word starts at the nearest index at or before charNum that has a space before it, or
        // at 0 if there is none.
        for (int j = charNum; j >= 0; j--) {
            if (results[lineNum].nSpaceBefore[j] > 0) {
                spaceFound = true;
                start = j;
                break;
            }
        }
        // Reset so that only the forward search decides whether the word runs to the end of the
        // line.
        spaceFound = false;
        for (int i = charNum + 1; i < results[lineNum].charnum; i++) {
            if (results[lineNum].nSpaceBefore[i] > 0) {
                spaceFound = true;
                end = i;
                break;
            }
        }
        if (!spaceFound) {
            end = results[lineNum].charnum;
        }

        // Example: ocrresult "helloworld" with a space marked before index 5 and charNum 7 gives
        // start 5 and end 10, so the result is "world".
        result = results[lineNum].ocrresult.substring(start, end).trim();
        Logger.debug("识别结果:" + result);
        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
        cameraView.resume();
        // The favourite state may have changed while the activity was paused, so it is read again
        // from the table for the word still held by the popup.
        if (wordPopup != null) {
            Wordsnote wordnote = new Wordsnote();
            wordnote.setDictType("dictionary");
            wordnote.setWordnote(wordPopup.getWord());
            wordnote.setSourceLanguage("en");
            wordnote.setTargetLanguage("ara");

            if (wordsnoteDao.isWordnoteExist(wordnote)) {
                wordPopup.setFavorite(true);
                wordnoteExists = true;
            } else {
                wordPopup.setFavorite(false);
                wordnoteExists = false;
            }
        }

        // The restart task falls due 100 ms before the first recognition pass.
        if (!stopped) {
            scheduleRestart(2000);
            scheduleRecognition(2100);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.pause();
    }

    /**
     * A new touch on the preview hides the hint and moves the pending restart task to 100 ms from
     * now. Returning false leaves the event to the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ocr_translate_camera_view:
                // Masking drops the pointer-index bits that multi-touch events carry in the
                // action.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        remindLayout.setVisibility(View.GONE);
                        scheduleRestart(100);
                        break;
                }
                break;
        }
        return false;
    }

}
