/*
 * Shows a bitmap through a transform matrix that the user drags and pinch-zooms, optionally under
 * a square or circular crop frame. onTouchEvent changes the matrix through translate and zoomTo,
 * and on release shifts it so the image stays within or fills the view without a crop frame, or
 * covers the crop box with one. fitImage resets the matrix, derives the scale limits from the crop
 * size and centers and scales the bitmap. onDraw retries fitImage until the sizes are known and
 * paints the mask, and saveCroppedImage maps the crop box back into bitmap pixels. Every access to
 * the image goes through getBitmap.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.baidu.dict.internal.util.BitmapLoader;

/**
 * mode 0 is free viewing, 1 a square crop frame and 2 a circular one; touchMode 0 is idle, 1 a
 * one-finger drag and 2 a pinch.
 */
public class ScaleImageView extends ImageView {

    /** 当前状态，默认状态，裁切状态（方形），裁切状态（圆形） */
    private int mode = 0;

    /** 滑动状态 */
    private int touchMode = 0;
    /** 当前缩放级别 */
    private float currentScale = 1.0f;
    /** 最大缩放尺寸 */
    private float maxScale = 3.0f;
    /** 最小缩放尺寸 */
    private float minScale = 0.04f;
    /** 裁切的宽 */
    private float cropWidth = 100;
    /** 裁切的高 */
    private float cropHeight = 100;
    /** 待裁切的位图宽 */
    private float bitmapWidth;
    /** 待裁切的位图高 */
    private float bitmapHeight;
    /** 视图宽 */
    private float viewWidth;
    /** 视图高 */
    private float viewHeight;

    /**
     * Transform applied to the image; fitImage replaces the whole object, so no other reference to
     * it should be kept.
     */
    private Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken before each translate or zoom step, which lets zoomTo roll back an
     * out-of-range scale.
     */
    private Matrix savedMatrix = new Matrix();

    private PointF startPoint = new PointF();
    private PointF lastPoint = new PointF();
    /**
     * Pinch center fixed when the second finger lands; every zoom step of that gesture scales
     * around it.
     */
    private PointF midPoint = new PointF();

    /**
     * Finger distance at the last applied zoom step; each step scales by newDist / oldDist, so the
     * steps compound.
     */
    private float oldDist = 1f;

    /** 画笔 */
    private Paint paint = new Paint();
    /** 裁切路径 */
    private Path cropPath = new Path();
    /** 圆形裁切框的上半部路径 */
    private Path topCirclePath = new Path();
    /** 圆形裁切框的下半部路径 */
    private Path bottomCirclePath = new Path();
    /** 圆形裁切框的外接矩形 */
    private RectF cropRect = new RectF();

    public ScaleImageView(Context context) {
        super(context);
        initView();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // MATRIX scale type is needed for setImageMatrix to position the drawable.
        setScaleType(ScaleType.MATRIX);
        setLongClickable(true);
    }

    /**
     * 设置裁切尺寸并进入方形裁切状态
     */
    public final void setCropSize(float cropWidth, float cropHeight) {
        mode = 1;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        invalidate();
    }

    /**
     * 旋转图片
     */
    public final void rotateImage(int degrees) {
        Bitmap bmp = getBitmap();
        if (bmp != null) {
            // The old bitmap is recycled only when rotate returned a different object, so the
            // bitmap now shown is never recycled. fitImage then reads the new width and height,
            // which swap on a quarter turn.
            Bitmap rotatedBmp = BitmapLoader.rotate(bmp, degrees, false);
            setImageBitmap(rotatedBmp);

            if (rotatedBmp != bmp) {
                bmp.recycle();
            }
            fitImage();
            invalidate();
        }
    }

    /**
     * 保存裁切图片
     */
    public final boolean saveCroppedImage(String path) {
        boolean ret = false;
        // Only in a crop mode and with no gesture in progress, so the matrix is not read
        // mid-change.
        if (mode != 0 && touchMode == 0) {
            Bitmap bmp = getBitmap();
            float[] values = new float[9];
            matrix.getValues(values);
            float scale = values[Matrix.MSCALE_X];
            float transX = values[Matrix.MTRANS_X];
            float transY = values[Matrix.MTRANS_Y];
            // The crop box is centered in the view; its view coordinates become bitmap pixels by
            // removing the translation and dividing by the scale. E.g. view 400x400, crop 200x200,
            // scale 0.5, translation (-50, 0): x = (100 + 50) / 0.5 = 300, y = (100 - 0) / 0.5 =
            // 200, size 400x400.
            float bWidth = cropWidth / scale;
            float bHeight = cropHeight / scale;
            bmp =
                    Bitmap.createBitmap(
                            bmp,
                            (int)
                                    (((viewWidth - cropWidth) / 2 - transX)
                                            / scale),
                            (int)
                                    (((viewHeight - cropHeight) / 2 - transY)
                                            / scale),
                            (int) bWidth,
                            (int) bHeight);
            // Saved as JPEG; the result is whatever BitmapLoader.save reports.
            ret = BitmapLoader.save(bmp, path,
                            Bitmap.CompressFormat.JPEG);
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY());
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only when the fingers are more than 10 px apart; otherwise
                // touchMode stays as it was.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    // 两点间距大于10则开始缩放
                    midPoint.set(
                            (event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Any finger lift ends the gesture, and the image is snapped back with a single
                // translation.
                touchMode = 0;

                float[] values = new float[9];
                matrix.getValues(values);
                float transX = values[Matrix.MTRANS_X]; // 当前图片的左边界
                float transY = values[Matrix.MTRANS_Y]; // 当前图片的上边界
                float scaleX = values[Matrix.MSCALE_X];
                float scaleY = values[Matrix.MSCALE_Y];
                float bitmapCurW = scaleX * bitmapWidth;
                float bitmapCurH = scaleY * bitmapHeight;
                float imgRight = transX + bitmapCurW; // 当前图片的右边界
                float imgBottom = transY + bitmapCurH; // 当前图片的下边界
                float left = 0;
                float top = 0;
                if (mode == 0) {
                    // Without a crop frame an image narrower than the view is pulled fully inside
                    // it, and a wider one is pulled so no gap shows at either edge. E.g. view 400,
                    // image 300 wide at transX -20: left = 20 puts it flush with the left edge.
                    if (bitmapCurW <= viewWidth) {
                        // 图片宽比视图窄时
                        if (transX < 0) {
                            // 图片左侧超出视图左侧
                            left = -transX;
                        } else if (imgRight > viewWidth) {
                            // 图片右侧超出视图右侧
                            left = viewWidth - imgRight;
                        }
                    } else if (transX > 0) {
                        // 图片宽比视图宽，左边界在视图内，拉回。
                        left = -transX;
                    } else if (imgRight < viewWidth) {
                        // 右边界在视图内的话，拉回。
                        left = viewWidth - imgRight;
                    }

                    if (bitmapCurH <= viewHeight) {
                        // 图片高比视图矮时
                        if (transY < 0) {
                            top = -transY;
                        } else if (imgBottom > viewHeight) {
                            top = viewHeight - imgBottom;
                        }
                    } else {
                        if (transY > 0) {
                            top = -transY;
                        } else if (imgBottom < viewHeight) {
                            top = viewHeight - imgBottom;
                        }
                    }
                } else {
                    // In crop modes the image must cover the centered crop box. E.g. view 400 and
                    // crop 200 give a box from 100 to 300; transX 120 is moved by -20, and an
                    // image ending at 280 is moved by +20.
                    float minX = (viewWidth - cropWidth) / 2;
                    float maxX = (viewWidth + cropWidth) / 2;
                    float minY = (viewHeight - cropHeight) / 2;
                    float maxY = (viewHeight + cropHeight) / 2;
                    if (transX > minX) {
                        left = minX - transX;
                    } else if (imgRight < maxX) {
                        left = maxX - imgRight;
                    }
                    if (transY > minY) {
                        top = minY - transY;
                    } else if (imgBottom < maxY) {
                        top = maxY - imgBottom;
                    }
                }
                savedMatrix.set(matrix);
                matrix.postTranslate(left, top);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag moves by the delta since the previous event, so lastPoint is updated
                // after each step.
                if (touchMode == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    translate(x - lastPoint.x, y - lastPoint.y);
                    lastPoint.set(x, y);
                } else if (touchMode == 2) {
                    float newDist = spacing(event);
                    // A 5 px dead band ignores small jitter; oldDist only moves when a zoom step
                    // is actually applied.
                    if (Math.abs(newDist - oldDist) > 5f) {
                        float scale = newDist / oldDist;
                        zoomTo(scale, midPoint.x, midPoint.y);
                        oldDist = newDist;
                    }
                }
                break;
        }
        // The matrix is applied and the event consumed for every action, including ones not
        // handled above.
        setImageMatrix(matrix);
        postInvalidate();

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(
                "ScaleImageView",
                "onDraw->" + " bWidth:" + bitmapWidth
                        + " bHeight:"
                        + bitmapHeight
                        + " vWidth:"
                        + viewWidth
                        + " vHeight:"
                        + viewHeight);
        // Sizes stay zero until the view is laid out and a bitmap is set, so fitImage, which
        // resets the matrix, is retried on each draw until all four are positive.
        if (viewWidth <= 0
                || viewHeight <= 0
                || bitmapWidth <= 0
                || bitmapHeight <= 0) {
            fitImage();
        }

        // The path runs around the view rectangle one way and around the crop rectangle the
        // opposite way, so the default winding fill shades everything except the crop box; a white
        // stroke then outlines the box.
        if (mode == 1) { // 方形mask
            canvas.save();
            paint.setColor(0x9A000000);
            paint.setStyle(Paint.Style.FILL);
            cropPath.reset();
            cropPath.moveTo(0, 0);
            cropPath.lineTo(viewWidth, 0);
            cropPath.lineTo(viewWidth, viewHeight);
            cropPath.lineTo(0, viewHeight);
            cropPath.lineTo(
                    (viewWidth - cropWidth) / 2,
                    (viewHeight + cropHeight) / 2);
            cropPath.lineTo(
                    (viewWidth + cropWidth) / 2,
                    (viewHeight + cropHeight) / 2);
            cropPath.lineTo(
                    (viewWidth + cropWidth) / 2,
                    (viewHeight - cropHeight) / 2);
            cropPath.lineTo(
                    (viewWidth - cropWidth) / 2,
                    (viewHeight - cropHeight) / 2);
            cropPath.lineTo(
                    (viewWidth - cropWidth) / 2,
                    (viewHeight + cropHeight) / 2);
            cropPath.lineTo(0, viewHeight);
            cropPath.close();
            canvas.drawPath(cropPath, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(
                    (viewWidth - cropWidth) / 2,
                    (viewHeight - cropHeight) / 2,
                    (viewWidth + cropWidth) / 2,
                    (viewHeight + cropHeight) / 2,
                    paint);
            canvas.restore();
        } else if (mode == 2) {
            canvas.save();
            topCirclePath.reset();
            topCirclePath.moveTo((viewWidth - cropWidth) / 2, viewHeight / 2);
            cropRect.set(
                    (viewWidth - cropWidth) / 2,
                    (viewHeight - cropHeight) / 2,
                    (viewWidth + cropWidth) / 2,
                    (viewHeight + cropHeight) / 2);
            topCirclePath.addArc(cropRect, 180, 180);
            topCirclePath.lineTo(viewWidth, viewHeight / 2);
            topCirclePath.lineTo(viewWidth, 0);
            topCirclePath.lineTo(0, 0);
            topCirclePath.lineTo(0, viewHeight / 2);
            topCirclePath.close();
            bottomCirclePath.reset();
            bottomCirclePath.moveTo(
                    (viewWidth + cropWidth) / 2,
                    viewHeight / 2);
            bottomCirclePath.addArc(cropRect, 0, 180);
            bottomCirclePath.lineTo(0, viewHeight / 2);
            bottomCirclePath.lineTo(0, viewHeight);
            bottomCirclePath.lineTo(viewWidth, viewHeight);
            bottomCirclePath.lineTo(viewWidth, viewHeight / 2);
            bottomCirclePath.close();
            bottomCirclePath.addPath(topCirclePath);
            paint.setColor(0x9A000000);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(bottomCirclePath, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(
                    viewWidth / 2,
                    viewHeight / 2,
                    cropWidth / 2,
                    paint);
            canvas.restore();
        }
    }

    /**
     * 求两点间距
     */
    private static float spacing(MotionEvent event) {
        // Euclidean distance between the first two pointers; callers only invoke it while two
        // fingers are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 以(x, y)为中心缩放，缩放级别限制在最小与最大尺寸之间
     */
    private synchronized void zoomTo(float scale, float x, float y) {
        // 保存当前矩阵
        savedMatrix.set(matrix);
        // The scale is applied first and checked after; an over- or undershoot is undone from
        // savedMatrix and redone with the factor that lands exactly on the limit. E.g.
        // currentScale 2.5 and factor 1.4 give 3.5 > maxScale 3, so s = 3 / 2.5 = 1.2 and the
        // result is 3.0.
        matrix.postScale(scale, scale, x, y);
        float[] values = new float[9];
        matrix.getValues(values);
        float newScale = values[Matrix.MSCALE_X];
        // 当前的scale是否超过阈值
        if (newScale > maxScale) {
            // 计算正确的缩放尺寸
            float s = maxScale / currentScale;
            // 还原矩阵后按阈值缩放
            matrix.set(savedMatrix);
            matrix.postScale(s, s, x, y);
        } else if (newScale < minScale) {
            float s = minScale / currentScale;
            matrix.set(savedMatrix);
            matrix.postScale(s, s, x, y);
        }
        matrix.getValues(values);
        // Kept in step after every zoom because the clamping above divides by it.
        currentScale = values[Matrix.MSCALE_X];
    }

    private synchronized void translate(float xAmount, float yAmount) {
        // savedMatrix is overwritten here too, so it always holds the state before the latest
        // single step.
        savedMatrix.set(matrix);
        matrix.postTranslate(xAmount, yAmount);
    }

    private void fitImage() {
        // A fresh identity matrix; currentScale is reset to match because zoomTo relies on the two
        // agreeing.
        matrix = new Matrix();
        currentScale = 1.0f;
        Bitmap bmp = getBitmap();
        if (bmp != null) {
            bitmapWidth = bmp.getWidth();
            bitmapHeight = bmp.getHeight();
            // minScale is the smallest scale at which the bitmap still covers the crop box, e.g.
            // crop 100x100 on a 1000x500 bitmap gives max(0.1, 0.2) = 0.2; maxScale is raised to
            // three times that when this exceeds its current value.
            minScale =
                    Math.max(cropWidth / bitmapWidth,
                            cropHeight / bitmapHeight);
            maxScale =
                    Math.max(
                            maxScale,
                            3.0f
                                    * Math.max(
                                    cropWidth / bitmapWidth,
                                    cropHeight
                                            / bitmapHeight));
        }
        // Padding is excluded, so view sizes describe only the drawable area.
        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        Log.d(
                "ScaleImageView",
                "initSize->" + "bWidth:" + bitmapWidth
                        + " bHeight:"
                        + bitmapHeight
                        + " vWidth:"
                        + viewWidth
                        + " vHeight:"
                        + viewHeight);

        // Centers the unscaled bitmap in the view.
        translate(
                (viewWidth - bitmapWidth) / 2,
                (viewHeight - bitmapHeight) / 2);
        // A bitmap larger than the view in both directions is scaled by the ratio of its
        // relatively shorter side, so it fills the view. E.g. 1000x500 in 400x400: 1000*400 >
        // 400*500, so the factor is 400 / 500 = 0.8, giving 800x400; zoomTo still clamps this to
        // the scale limits.
        if (bitmapWidth > viewWidth && bitmapHeight > viewHeight) {
            float transTimes =
                    bitmapWidth * viewHeight
                            > viewWidth * bitmapHeight ? viewHeight
                            / bitmapHeight : viewWidth / bitmapWidth;
            zoomTo(transTimes, viewWidth / 2, viewHeight / 2);
        } else if (mode == 1 || mode == 2) {
            zoomTo(minScale, viewWidth / 2, viewHeight / 2);
        }
        setImageMatrix(matrix);
    }

    private Bitmap getBitmap() {
        Bitmap bmp = null;
        // The cast expects a BitmapDrawable, and any other drawable type throws
        // ClassCastException; with no drawable set the result is null.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        if (drawable != null) {
            bmp = drawable.getBitmap();
        }
        return bmp;
    }
}
