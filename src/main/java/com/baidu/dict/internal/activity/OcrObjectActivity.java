/*
 * Runs a camera screen where the user photographs an object or picks one from the album, circles a
 * region on a ScrawlView, and uploads the cropped region for recognition and translation. Two
 * modes drive the UI: normal mode shows the live preview, and capture mode, entered through
 * showScanBitmap, freezes a bitmap for circling; resetCamera returns to normal mode. Confirming
 * crops the region and saves it to a file, then posts it. The response comes back through the
 * request callback into handleObjectResponse, which parses the results and signals the shared
 * handler. A first-run tutorial pager and a no-result dialog sit on top of this flow, and the back
 * key unwinds the popup, then the tutorial, then the screen, in that order.
 */
package com.baidu.dict.internal.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.ObjectTeachAdapter;
import com.baidu.dict.internal.data.model.ObjectTranslateResult;
import com.baidu.dict.internal.data.parser.ObjectResponseParser;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.util.MaskCodec;
import com.baidu.dict.internal.util.PlaybackListener;
import com.baidu.dict.internal.util.SoundPlayer;
import com.baidu.dict.internal.view.DialogListener;
import com.baidu.dict.internal.view.NoResultDialog;
import com.baidu.dict.internal.view.PopupListener;
import com.baidu.dict.internal.view.ResultPopup;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.http.HttpRequester;
import com.baidu.rp.lib.http.RequestCallback;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.DensityUtil;
import com.baidu.rp.lib.util.ImageUtil;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.NetworkUtil;
import com.baidu.rp.lib.widget.CameraView;
import com.baidu.rp.lib.widget.DrawListener;
import com.baidu.rp.lib.widget.ScrawlView;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class OcrObjectActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	private CameraView cameraView;
	ScrawlView scrawlView;
	private ImageView previewImage;
	private ImageView cancelButton;
	private View takePicButton;
	private View reTakePicButton;
	View reSmearButton;
	View confirmButton;
	View downloadButton;
	ImageView flashButton;
	private View cameraAlbumButton;
	/**
	 * Path of the saved crop, written on confirm and read back by buildUploadParams.
	 */
	private String cropPicPath;
	/**
	 * Mask of the circled region from the latest confirm, replaced by its encoded and trimmed
	 * form.
	 */
	private byte[] maskBytes;
	/**
	 * Album image path returned by CropImageActivity; set to an empty string when the pick is
	 * cancelled.
	 */
	private String imagePath;
	ResultPopup resultPopup;
	TextView remindText;
	View scanLine;
	Animation scanLineAnim;
	List<ObjectTranslateResult> translateResults;
	NoResultDialog noResultDialog;
	private View bottomLayout;

	/**
	 * Values for cameraMode; onResume restarts the preview only in modeNormal, so a frozen capture
	 * in modeCapture is not overwritten when the activity returns.
	 */
	private final int modeNormal = 0;
	private final int modeCapture = 1;

	private ImageView tutorialButton;
	private FrameLayout tutorialLayout;
	private TextView tutorialCloseButton;
	private ViewPager viewPager;
	private ImageView leftNextButton;
	private ImageView rightNextButton;
	private ObjectTeachAdapter teachAdapter;

	private int cameraMode = modeNormal;
	/**
	 * Alternates between 0 and 3 through toggleFlash and is passed straight to
	 * CameraView.setFlashMode.
	 */
	private int flashMode = 0;
	/**
	 * Sensor orientation in degrees; 90 stays in use when the API level is below 9 and the camera
	 * info is not read.
	 */
	private int cameraOrientation = 90;
	/**
	 * Index of the tutorial page on screen, kept in step by onPageSelected and used by the arrow
	 * buttons.
	 */
	private int currentPage = 0;

	PopupListener popupListener;
	/**
	 * Static, so one requester is shared by every instance of this activity.
	 */
	private static HttpRequester uploader = new HttpRequester();
	private RequestCallback uploadCallback;
	/**
	 * Static listener handed to every SoundPlayer.play call made by playTranslation.
	 */
	static PlaybackListener transListener = new NoOpOcrObjectCallback();

	@SuppressLint("HandlerLeak")
	Handler handler;
	private DrawListener scrawlListener;
	private DialogListener dialogListener;

	/**
	 * Each listener is built here with a reference to this activity, so they all exist before
	 * onCreate attaches them to views.
	 */
	public OcrObjectActivity() {
		handler = new OcrObjectHandler(this);
		popupListener = new OcrObjectSpeakerListener(this);
		uploadCallback = new OcrObjectRequestCallback(this);
		scrawlListener = new OcrObjectCircleListener(this);
		dialogListener = new OcrObjectDialogListener(this);
	}

	/**
	 * Parses the recognition response; shows the no-result dialog when nothing was recognized.
	 */
	static void handleObjectResponse(OcrObjectActivity activity, String response) {
		// A null response and a null parse both post message 2 and open the no-result dialog. An
		// empty but non-null list still takes the success branch and posts 0 before 2.
		if (response != null) {
			activity.translateResults = ObjectResponseParser.parseObject(response);
			if (activity.translateResults != null) {
				Logger.info("results--" + activity.translateResults.size());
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

	static void playTranslation(OcrObjectActivity activity, String text, String lang) {
		SoundPlayer.play(activity, text, lang, "trans", transListener);
	}

	/**
	 * The popup is created once and reused while the field is non-null. Each call replaces its
	 * results and shows it over the root view with the circled background bitmap.
	 */
	static void showResultPopup(OcrObjectActivity activity, List<ObjectTranslateResult> results) {
		StatService.onEvent(activity, "object_result", "【实物】出现结果");
		if (activity.resultPopup == null) {
			activity.resultPopup = new ResultPopup(activity);
			activity.resultPopup.setPopupListener(activity.popupListener);
		}
		activity.resultPopup.setResults(results);
		activity.resultPopup.show(activity.findViewById(R.id.ocr_object_root),
				activity.scrawlView.getBackgroundBitmap());
	}

	static void openWirelessSettings(OcrObjectActivity activity) {
		Intent intent;
		// API levels above 10 open wireless settings through the public action; older levels name
		// the settings component directly.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			intent.setComponent(new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings"));
			intent.setAction(Intent.ACTION_VIEW);
		}
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ocr_object_activity);

		cameraView = (CameraView) findViewById(R.id.camera_view);
		scrawlView = (ScrawlView) findViewById(R.id.scraw_view);
		previewImage = (ImageView) findViewById(R.id.preview_image);
		scrawlView.setImageView(previewImage);
		cancelButton = (ImageView) findViewById(R.id.cancel_btn);
		takePicButton = findViewById(R.id.take_pic_btn);
		reTakePicButton = findViewById(R.id.re_take_pic_btn);
		reSmearButton = findViewById(R.id.re_smear_btn);
		confirmButton = findViewById(R.id.confirm_btn);
		downloadButton = findViewById(R.id.download_btn);
		flashButton = (ImageView) findViewById(R.id.flash_btn);
		bottomLayout = findViewById(R.id.ocr_bottom_layout);
		cameraAlbumButton = findViewById(R.id.camera_album);
		remindText = (TextView) findViewById(R.id.ocr_object_remind_tv);
		tutorialButton = (ImageView) findViewById(R.id.ocr_object_tutorial_btn);
		tutorialLayout = (FrameLayout) findViewById(R.id.ocr_object_tutorial_layout);
		tutorialCloseButton = (TextView) findViewById(R.id.turtorial_close_btn);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		leftNextButton = (ImageView) findViewById(R.id.left_next_btn);
		rightNextButton = (ImageView) findViewById(R.id.right_next_btn);

		cameraView.setOnClickListener(this);
		scrawlView.setListener(scrawlListener);
		takePicButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		reSmearButton.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		reTakePicButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		cameraAlbumButton.setOnClickListener(this);
		tutorialButton.setOnClickListener(this);
		tutorialCloseButton.setOnClickListener(this);
		leftNextButton.setOnClickListener(this);
		rightNextButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);

		// resetCamera runs only after every view reference above is set, because it changes most
		// of the buttons and the pager.
		resetCamera();

		scanLine = findViewById(R.id.scan_line);
		scanLineAnim = AnimationUtils.loadAnimation(this, R.anim.scan_line_anim);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info("onActivityResult");
		// A cancelled album pick clears the path and restores the tutorial button that the album
		// click hid.
		if (resultCode == RESULT_CANCELED) {
			Logger.info("resultCode == RESULT_CANCELED");
			tutorialButton.setVisibility(View.VISIBLE);
			imagePath = "";
		} else {
			// 102 is the request code used when the album button starts CropImageActivity.
			if (requestCode == 102 && data != null) {
				imagePath = data.getStringExtra("image_path");
				Logger.info("mImagePath:" + imagePath);
				Bitmap bm;
				if (!TextUtils.isEmpty(imagePath) && (bm = BitmapFactory.decodeFile(imagePath)) != null) {
					Logger.info("width--" + bm.getWidth() + "--height--" + bm.getHeight());
					// The decoded bitmap is stretched to exactly the screen width and height,
					// whatever its own aspect ratio, before it enters capture mode.
					bm = Bitmap.createScaledBitmap(bm, DensityUtil.getScreenWidth(),
							DensityUtil.getScreenHeight(), true);
					Logger.info("width--" + bm.getWidth() + "--height--" + bm.getHeight());
					remindText.setVisibility(View.VISIBLE);
					remindText.setText(getResources().getString(R.string.object_trans_area));
					showScanBitmap(bm);
				} else {
					Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.info("onResume");
		Logger.debug("camera mode " + cameraMode);
		if (cameraMode == modeNormal) {
			cameraView.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		cameraView.pause();
		// If flashMode is 3, it is toggled back to 0 before pausing, so it is not left at 3 when
		// the camera resumes.
		if (flashMode == 3) {
			toggleFlash();
		}
	}

	private void toggleFlash() {
		if (flashMode == 0) {
			flashMode = 3;
			flashButton.setImageResource(R.drawable.ic_ocr_flashlight_off);
		} else {
			flashMode = 0;
			flashButton.setImageResource(R.drawable.ic_ocr_flashlight_on);
		}
		cameraView.setFlashMode(flashMode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cameraView.stopPreview();
		scrawlView.clearDrawing();
		if (resultPopup != null) {
			resultPopup.dismiss();
			resultPopup = null;
		}
	}

	/**
	 * Returns the screen to normal mode. It shows only the capture-side buttons, disables circling
	 * and wipes the drawing, then releases and reopens the camera preview. It rebuilds the
	 * three-page tutorial adapter at page 0 and shows the tutorial only on the first run, marking
	 * that run done so later calls skip it. updatePageArrows runs last so the arrows match the
	 * fresh adapter.
	 */
	final void resetCamera() {
		DbStateManager stateManager = DbStateManager.getInstance(this);
		cameraMode = modeNormal;
		takePicButton.setVisibility(View.VISIBLE);
		reTakePicButton.setVisibility(View.GONE);
		reSmearButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
		cameraAlbumButton.setVisibility(View.VISIBLE);
		tutorialButton.setVisibility(View.VISIBLE);
		scrawlView.setTouchEnabled(false);
		scrawlView.clearDrawing();

		// The camera is released first so that configureCamera and restartPreview start from a
		// freed camera.
		cameraView.release();
		cameraView.setDefaultPreviewCallback();
		cameraView.setPreviewEnabled(true);
		cameraView.configureCamera();
		cameraView.restartPreview();

		teachAdapter = new ObjectTeachAdapter(3);
		viewPager.setAdapter(teachAdapter);
		currentPage = 0;

		if (stateManager.isFirstTime()) {
			tutorialLayout.setVisibility(View.VISIBLE);
			takePicButton.setEnabled(false);
			remindText.setVisibility(View.GONE);
			stateManager.markFirstTimeDone();
		} else {
			tutorialLayout.setVisibility(View.GONE);
			remindText.setVisibility(View.VISIBLE);
			remindText.setText(getResources().getString(R.string.tap_focus));
			takePicButton.setEnabled(true);
		}
		updatePageArrows();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.camera_view:
				StatService.onEvent(this, "object_focus", "【实物】点击屏幕对焦");
				remindText.setText("");
				remindText.setVisibility(View.GONE);
				cameraView.autoFocus();
				Logger.debug("camera_view");
				break;

			case R.id.take_pic_btn:
				StatService.onEvent(this, "object_take_photo", "【实物】对物品进行拍照");
				flashButton.setVisibility(View.GONE);
				tutorialButton.setVisibility(View.GONE);
				try {
					// Below API 9 the camera info is not read and the default of 90 degrees is
					// kept.
					if (android.os.Build.VERSION.SDK_INT >= 9) {
						Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
						Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, cameraInfo);
						cameraOrientation = cameraInfo.orientation;
					}
					// Rotation that uprights the capture. If getDisplayRotation gives 0 and the
					// sensor orientation is 90, (360 - 0 + 90) % 360 = 90; if it gives 90 with
					// orientation 90, (360 - 90 + 90) % 360 = 0.
					int need_rotate = (360 - DensityUtil.getDisplayRotation(this) + cameraOrientation) % 360;
					Bitmap bm = cameraView.captureBitmap(need_rotate);
					// A null capture leaves the screen in normal mode, yet the circling hint below
					// is still shown.
					if (bm != null) {
						Logger.info("setScrawMode");
						Logger.info("bm.width--" + bm.getWidth() + "--bm.height--" + bm.getHeight());
						showScanBitmap(bm);
					}
					remindText.setVisibility(View.VISIBLE);
					remindText.setText(getResources().getString(R.string.object_trans_area));
				} catch (Exception e) {
					Logger.warn("tack picture failed");
					resetCamera();
					e.printStackTrace();
				}
				break;

			// Re-circling keeps the captured bitmap but erases the drawn path, and disableActions
			// turns confirm and re-circle off again.
			case R.id.re_smear_btn:
				StatService.onEvent(this, "object_circle_again", "【实物】重新圈选");
				if (resultPopup != null) {
					resultPopup.dismiss();
					resultPopup = null;
				}
				remindText.setVisibility(View.VISIBLE);
				remindText.setText(getResources().getString(R.string.object_trans_area));
				confirmButton.setVisibility(View.VISIBLE);
				downloadButton.setVisibility(View.GONE);
				scrawlView.setTouchEnabled(true);
				scrawlView.eraseAll();
				disableActions();
				break;

			case R.id.re_take_pic_btn:
				StatService.onEvent(this, "object_photo_again", "【实物】重拍");
				if (resultPopup != null) {
					resultPopup.dismiss();
					resultPopup = null;
				}
				remindText.setVisibility(View.VISIBLE);
				remindText.setText(getResources().getString(R.string.tap_focus));
				// Message 2 is posted before resetCamera, just as in the paths of
				// handleObjectResponse that end a recognition.
				handler.sendEmptyMessage(2);
				flashButton.setVisibility(View.VISIBLE);
				tutorialButton.setVisibility(View.VISIBLE);
				resetCamera();
				break;

			case R.id.confirm_btn:
				StatService.onEvent(this, "object_ok", "【实物】打勾完成");
				remindText.setVisibility(View.GONE);
				remindText.setText("");
				scrawlView.setTouchEnabled(false);
				disableActions();
				// The crop must be saved to cropPicPath before buildUploadParams runs, because
				// that method opens the file at this path.
				Bitmap cropedBm = scrawlView.cropBackground();
				cropPicPath = ImageUtil.getImageDir(this) + "crop_" + System.currentTimeMillis() + ".jpg";
				Logger.info("mPicPath--" + cropPicPath);
				ImageUtil.saveBitmap(cropedBm, cropPicPath);

				// The mask is built at the crop's own size, so encodeMask receives width times
				// height bytes.
				maskBytes = scrawlView.toByteMask(cropedBm.getWidth(), cropedBm.getHeight());
				Logger.debug("original mask length: " + maskBytes.length);
				Logger.debug("crop length: " + cropedBm.getWidth() * cropedBm.getHeight());
				maskBytes = encodeMask(maskBytes, cropedBm.getWidth(), cropedBm.getHeight());
				// With no network the upload is skipped, and a dialog that cannot be cancelled
				// offers the settings screen or closing.
				if (NetworkUtil.isNetworkAvailable(this)) {
					// A new animation listener is attached on each confirm, before the scan line
					// starts.
					scanLineAnim.setAnimationListener(new OcrObjectScanAnimationListener(this));
					scanLine.setVisibility(View.VISIBLE);
					scanLine.startAnimation(scanLineAnim);
					RequestParams uploadParams = buildUploadParams();
					uploader.post("http://app.example/nationaltrans/image2trans", uploadParams,
							uploadCallback);
					Logger.info("---" + uploadParams);
				} else {
					final AlertDialog alertDlg = new AlertDialog.Builder(this).create();
					View view = LayoutInflater.from(this).inflate(R.layout.ocr_net_erro_dialog_layout, null);
					View leftButton = view.findViewById(R.id.dialog_net_erro_left_btn_tv);
					View rightButton = view.findViewById(R.id.dialog_net_erro_right_btn_tv);

					alertDlg.setCancelable(false);
					alertDlg.setView(view);
					leftButton.setOnClickListener(new OcrObjectSettingsListener(this));
					rightButton.setOnClickListener(new OcrObjectNetDialogCloseListener(this, alertDlg));
					alertDlg.show();
				}
				break;

			case R.id.download_btn:
				StatService.onEvent(this, "object_save_picture", "【实物】保存图片到手机");
				// The saved toast appears only when a result popup exists and reports isSaved;
				// otherwise the click records just the stat event.
				if (resultPopup != null && resultPopup.isSaved()) {
					Toast toast = Toast.makeText(this, getString(R.string.save_succeed),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;

			case R.id.cancel_btn:
				StatService.onEvent(this, "object_close", "【实物】点击小叉返回");
				MainActivity.restart(this);
				break;

			case R.id.flash_btn:
				toggleFlash();
				break;

			case R.id.camera_album:
				Intent intent = new Intent(this, CropImageActivity.class);
				// The tutorial button stays hidden while the album is open; onActivityResult shows
				// it again on cancel.
				tutorialButton.setVisibility(View.GONE);
				startActivityForResult(intent, 102);
				break;

			case R.id.ocr_object_tutorial_btn:
				// Opening the tutorial disables both capture paths and hides the hint, and
				// hideTutorial turns them back on.
				if (tutorialLayout.getVisibility() == View.GONE) {
					tutorialLayout.setVisibility(View.VISIBLE);
					cameraAlbumButton.setEnabled(false);
					takePicButton.setEnabled(false);
					remindText.setVisibility(View.GONE);
					StatService.onEvent(this, "object_click_tutorial ", "【实物】打开教程");
				} else if (tutorialLayout.getVisibility() == View.VISIBLE) {
					hideTutorial();
				}
				break;

			case R.id.turtorial_close_btn:
				StatService.onEvent(this, "object_close_tutorial", "【实物】点击小叉退出教程");
				hideTutorial();
				break;

			case R.id.left_next_btn:
				StatService.onEvent(this, "object_tutorial_left", "");
				// updatePageArrows disables each arrow at its end of the pager, so these steps
				// stay within the adapter's pages.
				viewPager.setCurrentItem(currentPage - 1);
				break;

			case R.id.right_next_btn:
				StatService.onEvent(this, "object_tutorial_right", "");
				viewPager.setCurrentItem(currentPage + 1);
				break;

			default:
				break;
		}
	}

	/**
	 * Undoes the tutorial toggle: re-enables the capture and album buttons and restores the
	 * tap-to-focus hint.
	 */
	private void hideTutorial() {
		tutorialLayout.setVisibility(View.GONE);
		takePicButton.setEnabled(true);
		cameraAlbumButton.setEnabled(true);
		remindText.setVisibility(View.VISIBLE);
		remindText.setText(getResources().getString(R.string.tap_focus));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back unwinds one layer at a time. An open result popup is dismissed and the camera
		// reset; otherwise an open tutorial is hidden. Both cases consume the key. Only when
		// neither is open does it restart MainActivity and pass the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger.debug("back");
			StatService.onEvent(this, "object_return", "【实物】点击手机上的返回");
			if (resultPopup != null) {
				resultPopup.dismiss();
				resultPopup = null;
				flashButton.setVisibility(View.VISIBLE);
				remindText.setVisibility(View.VISIBLE);
				remindText.setText(getResources().getString(R.string.tap_focus));
				resetCamera();
				return true;
			} else if (tutorialLayout.getVisibility() == View.VISIBLE) {
				hideTutorial();
				return true;
			} else {
				MainActivity.restart(this);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Attaches the cropped JPEG at cropPicPath as the image part. If the file cannot be opened,
	 * the exception is printed and the params are returned without an image.
	 */
	private RequestParams buildUploadParams() {
		RequestParams params = new RequestParams();
		try {
			File file = new File(cropPicPath);
			FileInputStream stream = new FileInputStream(file);
			params.put("image", stream, "test.jpg", "image/jpeg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Encodes the width*height mask with MaskCodec into a buffer twice that size, then decodes it
	 * into a second buffer to check the round trip. It logs whether the decoded length matches and
	 * the summed absolute byte difference. Only the first length bytes are returned: a 100x50 crop
	 * gives 5000 mask bytes and a 10000-byte buffer, and an encoded length of 1200 yields a
	 * 1200-byte array.
	 */
	private static byte[] encodeMask(byte[] mask, int crop_image_width, int crop_image_height) {
		byte[] new_mask = new byte[crop_image_width * crop_image_height * 2];
		int length = MaskCodec.encode(new_mask, mask, crop_image_width * crop_image_height);
		byte[] check_mask = new byte[crop_image_width * crop_image_height];
		int decodedLength = MaskCodec.decode(check_mask, new_mask, length);
		if (decodedLength != crop_image_width * crop_image_height) {
			Logger.debug("length not match, image width: " + crop_image_width + ", image height: "
					+ crop_image_height + ", original mask length: " + mask.length
					+ ", width*height: " + crop_image_width * crop_image_height);
		} else {
			Logger.debug("length match, image width: " + crop_image_width + ", image height: "
					+ crop_image_height + ", original mask length: " + mask.length
					+ ", width*height: " + crop_image_width * crop_image_height);
		}
		long sum = 0;
		// The loop reads mask up to width*height, so mask must hold at least that many bytes.
		for (int i = 0; i < crop_image_width * crop_image_height; i++) {
			sum += Math.abs(mask[i] - check_mask[i]);
		}
		Logger.debug("code sub!" + sum);

		Logger.debug("rel encode length: " + length);

		byte[] ret_mask = new byte[length];
		System.arraycopy(new_mask, 0, ret_mask, 0, length);

		return ret_mask;
	}

	/**
	 * Enters capture mode. It stops the preview, swaps the take-picture button for retake,
	 * re-circle and confirm, sets the bitmap as the circling background with touch on, and hides
	 * the album button. Re-circle and confirm start out disabled.
	 */
	private void showScanBitmap(Bitmap bm) {
		cameraMode = modeCapture;
		cameraView.setPreviewEnabled(false);
		takePicButton.setVisibility(View.GONE);
		reTakePicButton.setVisibility(View.VISIBLE);
		reSmearButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.VISIBLE);
		downloadButton.setVisibility(View.GONE);
		scrawlView.setBackgroundBitmap(bm);
		scrawlView.setTouchEnabled(true);
		cameraAlbumButton.setVisibility(View.GONE);
		disableActions();
	}

	final void disableActions() {
		reSmearButton.setEnabled(false);
		confirmButton.setEnabled(false);
	}

	/**
	 * Builds a new dialog on every call, and tapping outside it does not close it.
	 */
	final void showNoResult() {
		StatService.onEvent(this, "object_no_result", "【实物】图片无法识别");
		noResultDialog = new NoResultDialog(this);
		noResultDialog.setActionListener(new OcrObjectActionListener(this));
		noResultDialog.setTexts(new String[]{
				getResources().getString(R.string.unrecognized),
				getResources().getString(R.string.confirm_clear),
				getResources().getString(R.string.remake),
				getResources().getString(R.string.cancel)});
		noResultDialog.setDialogListener(dialogListener);
		noResultDialog.setCanceledOnTouchOutside(false);
		noResultDialog.show();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		updatePageArrows();
	}

	/**
	 * With the three-page adapter, page 0 disables only the left arrow, page 2 only the right, and
	 * page 1 enables both.
	 */
	private void updatePageArrows() {
		if (currentPage <= 0) {
			leftNextButton.setEnabled(false);
		} else {
			leftNextButton.setEnabled(true);
		}
		if (currentPage >= teachAdapter.getCount() - 1) {
			rightNextButton.setEnabled(false);
		} else {
			rightNextButton.setEnabled(true);
		}
	}
}
