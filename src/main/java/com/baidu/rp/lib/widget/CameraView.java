/*
 * Wraps a legacy android.hardware.Camera in a SurfaceView. The camera opens when the surface is
 * created. surfaceChanged sets the preview size and applyParameters, which configures JPEG
 * pictures, NV21 preview, autofocus, flash, rotation and the preview callback, then starts the
 * preview. The camera is released when the surface is destroyed. Hosts call resume and pause from
 * their lifecycle. captureBitmap turns the bytes in yuvData into an ARGB bitmap through ImageJni.
 * isPreviewing records whether startPreview succeeded, so stop and start calls are not repeated.
 * updateDisplayOrientation casts the context to Activity, so the view needs an Activity context.
 */
package com.baidu.rp.lib.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.jni.ImageJni;

import java.io.IOException;

public class CameraView extends SurfaceView implements
		SurfaceHolder.Callback {

	protected Camera camera = null;
	protected SurfaceHolder surfaceHolder = null;

	protected Context context;

	public CameraSettings cameraSettings;

	private ErrorCallback errorCallback;

	private boolean isPreviewing;
	/**
	 * Flash code kept so applyParameters can write it again on each reconfigure; see setFlashMode
	 * for the codes.
	 */
	private int flashMode = 0;

	private OrientationEventListener orientationListener;
	/**
	 * Last display rotation in degrees that was applied; it starts at -1, which matches no
	 * rotation, so the first call always applies.
	 */
	private int displayRotation = -1;

	private boolean isOrientationListening = false;

	private boolean isPreviewPending = false;

	/**
	 * Degrees last passed to Camera.setDisplayOrientation, returned by getDisplayOrientation; 90
	 * until one is computed.
	 */
	private int displayOrientation = 90;

	private boolean previewEnabled = true;

	private boolean isAutoRotating = true;

	Camera.PreviewCallback previewCallback;
	private Camera.PreviewCallback defaultPreviewCallback;

	/**
	 * Package-private frame bytes that captureBitmap decodes.
	 */
	byte[] yuvData;
	private Bitmap previewBitmap;
	/**
	 * Reused across captures while width times height stays the same.
	 */
	private int[] pixelBuffer;

	public CameraView(Context context) {
		super(context);
		this.context = context;
		initCamera();
	}

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initCamera();
	}

	public CameraView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initCamera();
	}

	/**
	 * Runs from each constructor and again from surfaceCreated after the camera opens, each time
	 * creating new CameraSettings and adding this as a holder callback.
	 */
	private void initCamera() {
		cameraSettings = new CameraSettings(context);
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are required for camera preview surfaces on old platform versions; newer
		// versions ignore the setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		if (!isInEditMode()) {
			orientationListener = new DisplayOrientationListener(this, getContext());
		}
	}

	public final void resume() {
		Logger.info("preview on resume");
		// isOrientationListening starts false and nothing shown sets it, so the listener is
		// enabled here only if it has been set.
		if (isOrientationListening) {
			orientationListener.enable();
		}
		// force false leaves a preview that is already running alone.
		if (!isPreviewPending && previewEnabled) {
			startPreview(false);
			updateDisplayOrientation(isAutoRotating);
		}
	}

	public final void pause() {
		orientationListener.disable();
		stopPreview();
	}

	@Override
	public synchronized void surfaceCreated(SurfaceHolder holder) {
		// Synchronized with surfaceDestroyed so opening and releasing cannot interleave; a camera
		// already opened by setFlashMode is reused.
		if (camera == null) {
			try {
				camera = Camera.open();
				initCamera();
				updateDisplayOrientation(isAutoRotating);
				if (camera != null) {
					// Only attaches the surface; the preview starts later, from surfaceChanged
					// through applyParameters.
					camera.setPreviewDisplay(surfaceHolder);
				}
			} catch (IOException | RuntimeException e) {
				// A camera held by another app, or a failed connection to the camera service,
				// throws a RuntimeException from open.
				Logger.error(e.getMessage());
				if (camera != null) {
					camera.release();
					camera = null;
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		if (!previewEnabled || holder.getSurface() == null) {
			return;
		}

		surfaceHolder = holder;

		if (camera != null) {
			try {
				Parameters p = camera.getParameters();
				// The surface size is asked for as the preview size; a device that rejects it
				// throws here, and the finally block still configures with the previous size.
				p.setPreviewSize(width, height);
				camera.setParameters(p);
			} catch (RuntimeException e) {
			} finally {
				applyParameters();
			}
		}
	}

	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The callback is cleared before stopping so no frame is delivered for a camera about
			// to be released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		surfaceHolder = null;
	}

	/**
	 * Also runs from onAttachedToWindow, usually before any camera exists, in which case it
	 * returns at once.
	 */
	private void applyParameters() {
		if (camera == null) {
			return;
		}
		try {
			// The flash is written first, so the parameters read next hold it.
			setFlashMode(flashMode);
			Parameters params = camera.getParameters();
			Logger.info(params + "");
			params.setPictureFormat(ImageFormat.JPEG);
			params.setPreviewFormat(ImageFormat.NV21);
			params.setFocusMode(Parameters.FOCUS_MODE_AUTO);
			camera.setParameters(params);
			updateDisplayOrientation(isAutoRotating);
			// Runs after this class's own setParameters call, then the preview callback is set and
			// the preview started.
			configureCamera();
			Logger.info("mCamera.getParameters():" + camera.getParameters());
			setDefaultPreviewCallback();
			if (previewEnabled) {
				// force true calls camera.startPreview even when isPreviewing is already true.
				startPreview(true);
			}
			Logger.info("mCamera.getParameters()H:"
					+ camera.getParameters().getPreviewSize().height + " W:"
					+ camera.getParameters().getPreviewSize().width);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public final void configureCamera() {
		if (camera != null) {
			cameraSettings.readParameters(camera);
			cameraSettings.applyParameters(camera);
		}
	}

	// 0: off, 1: auto, 2: on, 3: torch
	public final void setFlashMode(int mode) {
		flashMode = mode;
		if (camera == null) {
			try {
				camera = Camera.open();
			} catch (RuntimeException e) {
				// Held by another app: the mode is applied when the surface opens the camera.
				Logger.error(e.getMessage());
				return;
			}
		}
		Camera.Parameters params = camera.getParameters();
		if (flashMode == 0) {
			params.setFlashMode(Parameters.FLASH_MODE_OFF);
		} else if (flashMode == 1) {
			params.setFlashMode(Parameters.FLASH_MODE_AUTO);
		} else if (flashMode == 2) {
			params.setFlashMode(Parameters.FLASH_MODE_ON);
		} else if (flashMode == 3) {
			params.setFlashMode(Parameters.FLASH_MODE_TORCH);
		}
		camera.setParameters(params);
	}

	public final void setExternalPreviewCallback(PreviewCallback cb) {
		previewCallback = cb;
	}

	public final void setDefaultPreviewCallback() {
		if (defaultPreviewCallback == null) {
			Logger.info("set default preview callback");
			defaultPreviewCallback = new DefaultPreviewCallback(this);
		}
		if (camera != null) {
			camera.setPreviewCallback(defaultPreviewCallback);
		}
	}

	public final void stopPreview() {
		// isPreviewing is cleared even when there is no camera or stopping threw.
		if (camera != null && isPreviewing) {
			try {
				camera.stopPreview();
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}
		isPreviewing = false;
	}

	public final void restartPreview() {
		startPreview(false);
	}

	public final void startPreview() {
		startPreview(false);
	}

	private void startPreview(boolean force) {
		Logger.info("forcePreview " + force + " isPreviewing " + isPreviewing
				+ " mCamera " + camera);
		if (camera == null) {
			return;
		}
		// Starts only if not already previewing, unless force is set.
		if (!isPreviewing || force) {
			Logger.info("startPreview");
			try {
				camera.startPreview();
				isPreviewing = true;
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		}
		// Cleared whether or not the start succeeded.
		isPreviewPending = false;
	}

	public final void autoFocus() {
		// Focus is asked for only during preview; any exception from autoFocus is ignored.
		if (camera != null && isPreviewing) {
			try {
				camera.autoFocus(null);
			} catch (Exception e) {
			}
		}
	}

	public final void autoFocus(AutoFocusCallback cb) {
		if (camera != null && isPreviewing) {
			try {
				camera.autoFocus(cb);
			} catch (Exception e) {
			}
		}
	}

	public final Bitmap captureBitmap(int perOrientation) {

		if (this.camera == null) {
			
			return null;
		}
		// The preview stays stopped after capture; callers must call restartPreview to resume it.
		stopPreview();
		int width = this.camera.getParameters().getPreviewSize().width;
		int height = this.camera.getParameters().getPreviewSize().height;
		// A 640x480 preview needs 307200 ints, one per pixel.
		if (this.pixelBuffer == null || this.pixelBuffer.length != width * height) {
			pixelBuffer = new int[width * height];
		}
		ImageJni.decodeYUV420SP(yuvData, width, height, pixelBuffer, perOrientation);
		// 0 and 180 keep width by height; 90 and 270 swap them, so 640x480 at 90 gives a 480x640
		// bitmap.
		if (perOrientation % 180 == 0) {
			previewBitmap = Bitmap.createBitmap(pixelBuffer, width, height, Config.ARGB_8888);
		} else {
			previewBitmap = Bitmap.createBitmap(pixelBuffer, height, width, Config.ARGB_8888);
		}
		return previewBitmap;
	}

	public final void updateDisplayOrientation(boolean force) {
		if (camera == null) {
			return;
		}
		int perOrientation;
		// See android.hardware.Camera.setDisplayOrientation for
		// documentation.
		Activity activity = (Activity) getContext();
		Display display = activity.getWindowManager().getDefaultDisplay();
		switch (display.getRotation()) {
		case Surface.ROTATION_0:
			perOrientation = 0;
			break;
		case Surface.ROTATION_90:
			perOrientation = 90;
			break;
		case Surface.ROTATION_180:
			perOrientation = 180;
			break;
		case Surface.ROTATION_270:
			perOrientation = 270;
			break;
		default:
			perOrientation = 0;
		}
		// Without force, an unchanged rotation skips all camera calls.
		if (perOrientation == displayRotation && !force) {
			return;
		}
		displayRotation = perOrientation;
		// Below Gingerbread there is no CameraInfo, so a fixed 90 for portrait or 0 for landscape
		// is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				displayOrientation = 90;
			} else {
				displayOrientation = 0;
			}
			camera.setDisplayOrientation(displayOrientation);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				stopPreview();
				setCameraDisplayOrientation(perOrientation);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (previewEnabled) {
					startPreview(false);
				}
			}
		} else {
			setCameraDisplayOrientation(perOrientation);
		}

		// The raw "orientation" parameter follows the resource configuration, not the computed
		// degrees.
		Parameters params = camera.getParameters();
		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			params.set("orientation", "portrait");
		} else {
			params.set("orientation", "landscape");
		}
		camera.setParameters(params);

	}

	@SuppressLint("NewApi")
	private void setCameraDisplayOrientation(int perOrientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Always queries camera id 0.
		Camera.getCameraInfo(0, info);
		int result;
		// Front example: sensor 270, display 90 gives (270+90)%360 = 0, mirrored to 0. Back
		// example: sensor 90, display 270 gives (90-270+360)%360 = 180.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + perOrientation) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			result = (info.orientation - perOrientation + 360) % 360;
		}
		displayOrientation = result;
		camera.setDisplayOrientation(result);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		applyParameters();
	}

	/**
	 * Read by later calls only; a running preview is not stopped.
	 */
	public final void setPreviewEnabled(boolean enabled) {
		previewEnabled = enabled;
	}

	public final void release() {
		if (yuvData != null) {
			yuvData = null;
		}
		// Recycles the last bitmap from captureBitmap, so callers must not use it after release.
		if (previewBitmap != null) {
			previewBitmap.recycle();
			previewBitmap = null;
		}
		if (pixelBuffer != null) {
			pixelBuffer = null;
		}
	}

	public final int getDisplayOrientation() {
		return displayOrientation;
	}

}
