/*
 * Full-screen camera screen that reads the English word nearest the centre of an on-screen frame
 * and shows its Arabic dictionary entry in a popup. onResume arms two one-shot timers, a focus
 * reset and a scan. recognizeAndShow runs recognizeWord on the latest previewBytes, looks the word
 * up in the dictionary, checks the word notebook, posts the popup to the UI thread and re-arms the
 * scan timer. The stopped flag, set in onDestroy, ends that loop. Touching the preview hides the
 * hint and refocuses after 100 ms.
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
import com.baidu.dict.internal.util.DictConfig;
import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.dict.internal.util.PlaybackListener;
import com.baidu.dict.internal.util.SpellCorrector;
import com.baidu.dict.internal.util.SoundPlayer;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.Wordsnote;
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
 * OCR护眼翻译
 */
public class OCREyeTranslateActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {

	// 记录手机屏幕的宽、高
	private int screenWidth;
	private int screenHeight;
	// 实际预览尺寸的宽、高
	int previewWidth;
	/**
	 * Size of the raw frame in previewBytes as the camera delivers it; in portrait recognizeWord
	 * swaps the two when building the bitmap.
	 */
	int previewHeight;
	// 取景框内预览尺寸的宽、高，用于OCR图像的裁剪
	private int frameWidth;
	private int frameHeight;
	// 取景区域左上角距手机屏幕左侧、顶部距离
	private int frameLeft;
	private int frameTop;

	private ImageView focusView;
	CameraView cameraView;
	private ImageView closeButton;
	private ImageView flashlightButton;
	private LinearLayout remindLayout;
	LinearLayout eyeLayout;
	private boolean flashOn;

	/**
	 * Crop as x, y, width, height in preview-bitmap pixels, recomputed on each recognition.
	 */
	private float[] cropRect = new float[4];
	private Bitmap cropBitmap;
	/**
	 * Latest raw preview frame; while it is null recognizeWord returns null without running OCR.
	 */
	byte[] previewBytes;

	private Timer focusTimer;
	private Timer scanTimer;

	// 拼写纠错
	private JniInter spellChecker;
	/**
	 * True only when SpellingCheckInit returned 0 in onCreate.
	 */
	private boolean spellCheckReady;// 纠错类是否初始化完成

	private OCRInterface ocrInterface;

	// 词典正文弹窗
	WordPopup wordPopup;
	/**
	 * Mirrors the favorite state last given to wordPopup.
	 */
	boolean wordnoteExists = false;// 生词本已存在标记

	// 收藏操作的数据库接口
	WordsnoteDao wordsnoteDao;
	// 词典数据库接口
	DictionaryDao dictionaryDao;

	// 为true时停止扫描
	boolean stopped = false;

	// 自动对焦回调
	Camera.AutoFocusCallback autoFocusCallback = new OcrEyeAutoFocusCallback(this);

	WordPopupListener popupListener = new OcrEyeDialogListener(this);

	/**
	 * One static callback shared by every playVoice call.
	 */
	private static PlaybackListener sharedTransCallback = new NoOpCallbackListener();

	// 创建英阿词典的生词本条目
	static Wordsnote createWordsnote(String word, String meaning) {
		// Builds an English-to-Arabic dictionary entry stamped with the current time in
		// milliseconds, as a string.
		Wordsnote wordsnote = new Wordsnote();
		wordsnote.setDictType("dictionary");
		wordsnote.setFavoriteDateTime("" + new Date().getTime());
		wordsnote.setSampleMean(meaning);
		wordsnote.setSourceLanguage("en");
		wordsnote.setTargetLanguage("ara");
		wordsnote.setWordnote(word);
		return wordsnote;
	}

	// 弹出词典正文弹窗
	static void showWordPopup(OCREyeTranslateActivity activity,
			Dictionary dictionary, boolean favorite) {
		// The popup is created once, on first use, and reused with the same listener afterwards.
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

	// 打开单词详情页
	static void openWordDetail(OCREyeTranslateActivity activity, String word) {
		Wordsnote wordsnote = new Wordsnote();
		// The id is the current time in milliseconds. The meaning is read from wordPopup, so the
		// popup must already exist.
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

	static void playVoice(OCREyeTranslateActivity activity,
			String word, String language) {
		// The "trans" type and the shared callback are passed unchanged to SoundPlayer.
		SoundPlayer.play(activity, word, language, "trans",
				sharedTransCallback);
	}

	// 识别单词，查到词条后在UI线程弹出词典正文，并继续轮询
	static void recognizeAndShow(OCREyeTranslateActivity activity) {
		String word = activity.recognizeWord();
		Logger.log("结果：" + word);
		// Blank results and results that arrive after the activity stopped skip the lookup. A word
		// not found in the dictionary shows nothing.
		if (word != null && word.trim().length() > 0 && !activity.stopped) {
			Dictionary dictionary = activity.dictionaryDao
					.getDictionaryByWord(word);
			if (dictionary != null) {
				Wordsnote wordsnote = new Wordsnote();
				wordsnote.setDictType("dictionary");
				wordsnote.setWordnote(word);
				wordsnote.setSourceLanguage("en");
				wordsnote.setTargetLanguage("ara");
				boolean exists = activity.wordsnoteDao
						.isWordnoteExist(wordsnote);
				// Database lookups run on the calling thread; only the popup is posted to the UI
				// thread.
				activity.runOnUiThread(new OcrEyeShowPopupTask(activity,
						dictionary, exists));
			}
		}
		// The next scan is queued 200 ms later whether or not a word was found, so polling
		// continues until stopped is set.
		if (!activity.stopped) {
			activity.scheduleScan(200L);
		}
	}

	static void scheduleScanLater(OCREyeTranslateActivity activity) {
		activity.scheduleScan(500L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ocr_translate_layout);

		wordsnoteDao = DaoMaster.getSessionInstance(this).getWordsnoteDao();
		dictionaryDao = new DictionaryDao(this);

		// 获取屏幕宽、高
		screenWidth = DensityUtil.getScreenWidth();
		screenHeight = DensityUtil.getScreenHeight();

		focusView = (ImageView) findViewById(R.id.ocr_translate_foucsing_view);

		cameraView = (CameraView) findViewById(R.id.ocr_translate_camera_view);
		cameraView.setOnTouchListener(this);

		closeButton = (ImageView) findViewById(R.id.ocr_translate_close_iv);
		closeButton.setOnClickListener(this);

		flashlightButton = (ImageView) findViewById(R.id.ocr_translate_flashlight_iv);
		flashlightButton.setOnClickListener(this);

		eyeLayout = (LinearLayout) findViewById(R.id.ocr_translate_eye_ly);
		remindLayout = (LinearLayout) findViewById(R.id.ocr_translate_remind_view);

		// 动画播放聚焦框
		Drawable drawable = focusView.getDrawable();
		// instanceof already rejects null. The frame animation only plays when the drawable is an
		// AnimationDrawable.
		if (drawable != null && drawable instanceof AnimationDrawable) {
			AnimationDrawable anim = (AnimationDrawable) drawable;
			anim.start();
		}

		// 设置摄像头回调
		cameraView.setExternalPreviewCallback(new OcrEyePreviewCallback(this));

		// 初始化纠错类
		spellChecker = new JniInter();
		// A return of 0 means the spell-check data loaded; any other value leaves correction off
		// for the activity's lifetime.
		if (spellChecker.SpellingCheckInit(DictConfig.spellCheckDataPath) == 0) {
			spellCheckReady = true;
		} else {
			spellCheckReady = false;
		}
	}

	// 轮询重新对焦
	private void scheduleFocusReset(long delayMillis) {
		// Cancelling the old timer keeps at most one focus reset pending. A cancelled Timer cannot
		// schedule again, so a new one is made.
		if (focusTimer != null) {
			focusTimer.cancel();
		}
		focusTimer = new Timer();
		focusTimer.schedule(new OcrEyeRefreshTask(this), delayMillis);
	}

	// 轮询识别单词
	final void scheduleScan(long delayMillis) {
		// Same replace-and-reschedule rule as the focus timer, so repeated calls leave one pending
		// scan.
		if (scanTimer != null) {
			scanTimer.cancel();
		}
		scanTimer = new Timer();
		scanTimer.schedule(new OcrEyeCheckTask(this), delayMillis);
	}

	// 从捕获的摄像头预览图片中识别单词
	final String recognizeWord() {
		int location[] = new int[2];
		eyeLayout.getLocationOnScreen(location);
		int eyeBoxW = eyeLayout.getWidth();
		int eyeBoxH = eyeLayout.getHeight();
		// The frame is the central 80% of eyeLayout's width and 60% of its height. For example, a
		// 500x300 layout at screen (100, 400) gives a 400x180 frame at (150, 460).
		frameWidth = (int) (eyeBoxW * 0.8);
		frameHeight = (int) (eyeBoxH * 0.6);
		// 取景区域距布局左侧10%、顶部20%
		frameLeft = location[0] + (int) (eyeBoxW * 0.1);
		frameTop = (int) (eyeBoxH * 0.2) + location[1];
		String word = null;
		// 由预览数据创建原始预览图像的Bitmap再裁剪
		Logger.log("cameraPreviewBytes---" + previewBytes);
		if (null != previewBytes) {
			// In landscape the preview shows the frame as the camera gives it; in portrait turned
			// by 90 degrees.
			boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
			// The decoded pixels are rotated 90 degrees in portrait, matching the swapped bitmap
			// size below.
			int[] previewPixels = ImageUtil.decodePreviewFrame(previewBytes,
					previewWidth, previewHeight, landscape ? 0 : 90);
			// 将取景区域的屏幕坐标换算为预览图像坐标
			float[] rect = new float[4];
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// 左上顶点
				rect[0] = (float) (frameLeft * previewWidth) / screenWidth;
				rect[1] = (float) (frameTop * previewHeight) / screenHeight;
				// 框图的宽度、高度
				rect[2] = (float) (previewWidth * frameWidth) / screenWidth;
				rect[3] = (float) (frameHeight * previewHeight) / screenHeight;
			} else {
				// In portrait, screen width maps to preview height because the bitmap is rotated.
				// With a 1080x1920 screen and a 1280x720 preview, frameLeft 150 becomes
				// 150*720/1080 = 100.
				rect[0] = (float) (frameLeft * previewHeight) / screenWidth;
				rect[1] = (float) (frameTop * previewWidth) / screenHeight;

				rect[2] = (float) (previewHeight * frameWidth) / screenWidth;
				rect[3] = (float) (previewWidth * frameHeight) / screenHeight;
			}
			cropRect = rect;
			// In portrait the bitmap is previewHeight wide and previewWidth tall. The crop rectangle
			// must fit inside it, or createBitmap throws.
			Bitmap previewBitmap = Bitmap.createBitmap(previewPixels,
					landscape ? previewWidth : previewHeight, landscape ? previewHeight : previewWidth,
					Bitmap.Config.RGB_565);
			cropBitmap = Bitmap.createBitmap(previewBitmap, (int) cropRect[0],
					(int) cropRect[1], (int) cropRect[2], (int) cropRect[3]);
			// The crop is copied row by row into an int array, the form handed to the OCR engine.
			int[] cropRect565 = new int[cropBitmap.getWidth()
					* cropBitmap.getHeight()];
			cropBitmap.getPixels(cropRect565, 0, cropBitmap.getWidth(), 0, 0,
					cropBitmap.getWidth(), cropBitmap.getHeight());
			// The OCR image and the word-picking centre are in the cropped bitmap's pixels.
			frameWidth = cropBitmap.getWidth();
			frameHeight = cropBitmap.getHeight();
			ocrInterface = new OCRInterface();
			ocrInterface.getSourceImage(cropRect565, frameWidth, frameHeight);
			OCRTextInfo[] textInfos = ocrInterface.bdGetOcrResult(1);
			if (null != textInfos) {
				try {
					// 多行字母中选择离扫描框中心点最近的一个
					String selectedWord = pickWord(textInfos);
					// The string is re-read as UTF-8 and normalized. The loop then keeps only
					// ASCII letters, so "don't," becomes "dont".
					selectedWord = LanguageCheck.normalize(new String(
							selectedWord.getBytes(), "utf-8"));
					char[] temp = selectedWord.toCharArray();
					StringBuilder filteredBf = new StringBuilder();
					for (int i = 0; i < temp.length; i++) {
						if ((temp[i] >= 'a' && temp[i] <= 'z' || (temp[i] <= 'Z' && temp[i] >= 'A'))) {
							filteredBf.append(temp[i]);
						}
					}
					word = filteredBf.toString();
					Logger.log("纠错初始化.." + spellCheckReady);
					if (spellCheckReady) {
						Logger.log("纠错前单词:" + word);
						word = SpellCorrector.correct(word, spellChecker);
						Logger.log("纠错后的单词:" + word);
					}
				} catch (UnsupportedEncodingException e) {
					word = null;
					e.printStackTrace();
				}
			}
		}
		return word;
	}

	private String pickWord(OCRTextInfo[] textInfos) {
		PointF fixedPoint = new PointF();
		fixedPoint.x = frameWidth / 2;
		fixedPoint.y = frameHeight / 2;

		float minDistance = 100f;
		int selectedTextInfoIndex = 0;
		for (int i = 0; i < textInfos.length; i++) {
			PointF lineCenter = new PointF();
			lineCenter.x = (textInfos[i].x[textInfos[i].charnum - 1]
					+ textInfos[i].width[textInfos[i].charnum - 1] + textInfos[i].x[0]) / 2;
			lineCenter.y = (textInfos[i].y[textInfos[i].charnum - 1]
					+ textInfos[i].height[textInfos[i].charnum - 1] + textInfos[i].y[0]) / 2;
			float distanceY = Math.abs(lineCenter.y - fixedPoint.y);
			if (minDistance > distanceY) {
				selectedTextInfoIndex = i;
				minDistance = distanceY;
			}
		}

		// grayword is only logged. It inserts a space before each character flagged in
		// nSpaceBefore.
		String grayword = "";
		float minDistance1 = 100f;
		int anchorIndex = 0;
		// The anchor is the character whose horizontal centre is nearest the crop centre, within
		// 100 px; otherwise it is character 0.
		for (int j = 0; j < textInfos[selectedTextInfoIndex].charnum; j++) {
			float distanceX = Math
					.abs((textInfos[selectedTextInfoIndex].x[j] + textInfos[selectedTextInfoIndex].width[j] / 2)
							- fixedPoint.x);
			if (minDistance1 > distanceX) {
				anchorIndex = j;
				minDistance1 = distanceX;
			}
			if(textInfos[selectedTextInfoIndex].nSpaceBefore[j]>0){
				grayword=grayword + " " +textInfos[selectedTextInfoIndex].ocrresult.charAt(j);
			}
			else{
				grayword = grayword + textInfos[selectedTextInfoIndex].ocrresult.charAt(j);
			}
		}
		Logger.debugFormat("原始结果:%s", grayword);
		int spacebeforeleft = 0, spacebeforeright = 0;
		int spaceleft=0,spaceright=0;
		// Scans back from the anchor, anchor included, for the nearest character preceded by a
		// space; that index starts the word.
		for (int l = anchorIndex; l >= 0; l--) {
			if (textInfos[selectedTextInfoIndex].nSpaceBefore[l] > 0) {
				spaceleft = 1;
				spacebeforeleft = l;
				break;
			}
		}

		// Scans forward from the character after the anchor for the next character preceded by a
		// space; that index is the word's exclusive end.
		for (int r = anchorIndex + 1; r < textInfos[selectedTextInfoIndex].charnum; r++) {
			if (textInfos[selectedTextInfoIndex].nSpaceBefore[r] > 0) {
				spaceright = 1;
				spacebeforeright = r;
				break;
			}
		}
		String word;
		// With no space on a side, the word runs to the start or end of the line. For example,
		// "thequickfox" with spaces before indices 3 and 8 and anchor 5 yields substring(3, 8) =
		// "quick".
		if(spaceleft==0)
			spacebeforeleft=0;
		if(spaceright==0)
			spacebeforeright=textInfos[selectedTextInfoIndex].charnum;
		word = textInfos[selectedTextInfoIndex].ocrresult
				.substring(spacebeforeleft,spacebeforeright).trim();
		Logger.log("识别结果:" + word);

		return word;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cameraView != null) {
			cameraView.release();
			cameraView.stopPreview();
			cameraView = null;
		}
		// Setting stopped keeps an in-flight recognizeAndShow from re-arming the scan timer after
		// teardown.
		stopped = true;
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTimer = null;
		}
		if (focusTimer != null) {
			focusTimer.cancel();
			focusTimer = null;
		}
		if (cropBitmap != null) {
			cropBitmap = null;
		}
		if (wordPopup != null) {
			wordPopup.dismiss();
			wordPopup = null;
		}
		if (spellChecker != null) {
			// The native spell checker and the dictionary database are closed here. They are not
			// reopened, so the activity cannot scan after this point.
			spellChecker.SpellingCheckClose();
			spellChecker = null;
		}
		ocrInterface = null;
		focusView = null;
		previewBytes = null;
		if (dictionaryDao != null) {
			dictionaryDao.closeDB();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ocr_translate_close_iv:
			finish();
			break;

		case R.id.ocr_translate_flashlight_iv:
			// flashOn flips only when cameraView exists, but the button icon changes either way.
			if (!flashOn) {
				if (null != cameraView) {
					cameraView.setFlashMode(3);
					flashOn = true;
				}
				flashlightButton
						.setImageResource(R.drawable.ic_ocr_flashlight_off);
			} else {
				if (null != cameraView) {
					cameraView.setFlashMode(0);
					flashOn = false;
				}
				flashlightButton
						.setImageResource(R.drawable.ic_ocr_flashlight_on);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// cameraView must still be non-null here, as it is until onDestroy.
		cameraView.resume();
		// Re-reads the favorite state from the database, since it may have changed while the
		// activity was paused.
		if (wordPopup != null) {
			Wordsnote wordsnote = new Wordsnote();
			wordsnote.setDictType("dictionary");
			wordsnote.setWordnote(wordPopup.getWord());
			wordsnote.setSourceLanguage("en");
			wordsnote.setTargetLanguage("ara");
			if (wordsnoteDao.isWordnoteExist(wordsnote)) {
				wordPopup.setFavorite(true);
				wordnoteExists = true;
			} else {
				wordPopup.setFavorite(false);
				wordnoteExists = false;
			}
		}

		if (!stopped) {
			// The first scan is queued 100 ms after the focus reset.
			scheduleFocusReset(2000);
			scheduleScan(2100);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		cameraView.pause();
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (view.getId()) {
		case R.id.ocr_translate_camera_view:
			int action = motionEvent.getAction();
			// 按下时隐藏提示并重新对焦
			if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
				remindLayout.setVisibility(View.GONE);
				scheduleFocusReset(100);
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the CameraView still receives it.
		return false;
	}
}
