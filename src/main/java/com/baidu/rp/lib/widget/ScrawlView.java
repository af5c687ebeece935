/*
 * Lets the user smear over a view with finger strokes, keeping the strokes in an off-screen ARGB
 * bitmap that is copied to the screen on each draw. Touch events feed a Path smoothed with
 * quadratic curves; the running bounding box of all touched points widens as the finger moves.
 * Strokes use DST_OUT, so they cut transparent holes through the translucent dark overlay painted
 * by setBackgroundBitmap or eraseAll. Clearing is deferred: the public methods only set flags and
 * invalidate, and onDraw does the wipe. The bounds then drive cropping of the background bitmap
 * and building a scaled byte mask.
 */
package com.baidu.rp.lib.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.rp.lib.util.DensityUtil;
import com.baidu.rp.lib.util.Logger;

import java.util.ArrayList;

/**
 * 处理用户涂抹事件，支持多次涂抹手势
 */
public class ScrawlView extends View implements View.OnTouchListener{
	//布局参数
	/** 控件宽度 */
	private int viewWidth;
	/** 控件高度 */
	private int viewHeight;
	/** 画笔宽度 */
	private int strokeWidth;
	/** 绘制区域范围,最小最大横纵坐标值 */
	private float[] bounds;

	//Paint
	private Paint strokePaint;
	/**
	 * Used only in eraser mode, to fill the finished and closed path with DST_OUT so that its
	 * inside is cleared too, not just the outline.
	 */
	private Paint fillPaint;
	/**
	 * Path of the stroke in progress; it is reset on every finger down and again after finger up.
	 */
	private Path strokePath;
	
	//Cache
	private Bitmap cacheBitmap = null;
	/**
	 * Bound to cacheBitmap and null until initCanvas sees a measured size above zero; finger up
	 * draws into it, so touches must come after the first layout.
	 */
	private Canvas cacheCanvas = null;
	
	//ImageView
	private ImageView imageView;
	/**
	 * Its pixel size may differ from the view's; cropBackground scales view coordinates by the
	 * ratio between the two.
	 */
	private Bitmap backgroundBitmap;

	/** 涂抹的点，单次涂抹有效 */
	private float lastX, lastY;
	/**
	 * Finger-down point of the current stroke, used in eraser mode to close the path back to its
	 * start before filling it.
	 */
	private float[] lastPoint;
	private ArrayList<PointF> points = new ArrayList<PointF>();

	/** 涂抹开始/结束回调 */
	private DrawListener listener;
	
	//Flags
	/** 画布是否准备好 */
	private boolean canvasReady = false;
	/** 是否清除之前的涂抹痕迹 */
	private boolean clearRequested = false;
	/** 清除后是否重绘蒙层 */
	private boolean eraseRequested = false;
	/** 是否是首次涂抹 */
	private boolean firstTouch = true;
	/** 是否橡皮擦模式 */
	private boolean eraserMode = false;
	/** 完成当前涂抹路径 */
	private boolean pathFinished = false;
	/** 是否高亮模式 */
	private boolean highlightMode = false;
	
	

	/**
	 * Only runs after setTouchEnabled(true). Returning true keeps the move and up events of the
	 * gesture coming. Finger down has no break and falls through into the move branch; there lastX
	 * equals x, so dx = dy = 0, no curve is added and only the bounds are refreshed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//获取当前坐标值
		float x = event.getX();
	    float y = event.getY();

	    switch (event.getAction()) {
	    case MotionEvent.ACTION_DOWN:
	    	Logger.debug("touch_start");
	    	// 通知涂抹开始
			if (listener != null) {
				listener.onScrawlStart();
			}

			// 重置涂抹痕迹的轨迹
			strokePath.reset();
			// 移动涂抹路径到指定坐标，事件记录涂抹起始坐标
			strokePath.moveTo(x, y);

			// While drawing in eraser mode, the live path is a plain 6 px line with no transfer
			// mode, so the user sees an outline. onDraw writes it into the cache, and finger up
			// redraws it 8 px wide with DST_OUT, which covers and clears that outline.
			if(eraserMode){
				strokePaint.setXfermode(null);
				strokePaint.setStrokeWidth(6);
			}
			
			lastX = x;
			lastY = y;
			lastPoint[0] = x;
			lastPoint[1] = y;
			
			pathFinished = false;
			// 重绘界面
			invalidate();
	    	
			if (x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight()) {
				//更新矩阵范围
				if (firstTouch) {
					// bounds holds minX, minY, maxX, maxY. On the first touch after construction
					// or a clear, the box collapses to the touch point, but only if that point
					// lies inside the view.
					bounds[0] = x;
					bounds[1] = y;
					bounds[2] = x;
					bounds[3] = y;
					firstTouch = false;
				}
			}
			// 继续执行移动逻辑以更新范围
		case MotionEvent.ACTION_MOVE:
			//previous touch
			float pTouchX = lastX;
			float pTouchY = lastY;

			//current touch
			float cTouchMoveX = x;
			float cTouchMoveY = y;

			final float TOUCH_TOLERANCE = 1; //移动时位置改变的判定范围
			// Moves under one pixel on both axes add nothing. Example: previous (10,10) and
			// current (14,10) give dx 4, so a curve is added with control point (10,10) ending at
			// midpoint (12,10), and lastX becomes 14; the last half segment comes from the lineTo
			// on finger up.
			float dx = Math.abs(cTouchMoveX - pTouchX);
			float dy = Math.abs(cTouchMoveY - pTouchY);

			//记录路径位置
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				//计算曲线终点（两点的中点）
				float preX = (pTouchX + cTouchMoveX) / 2;
				float preY = (pTouchY + cTouchMoveY) / 2;
				//画一段以该点为terminal的Bezier曲线（圆滑曲线）
				strokePath.quadTo(pTouchX, pTouchY, preX, preY);
				//上一个结束点作为当前路径的起点
				lastX = cTouchMoveX;
				lastY = cTouchMoveY;
			}
			//移动时界面即时渲染（避免等到up之后才显示）
			invalidate();
			
			////////////////更新矩阵范围
			if (x < bounds[0]) {
				bounds[0] = x;
			}
			if (x > bounds[2]) {
				bounds[2] = x;
			}
			if (y < bounds[1]) {
				bounds[1] = y;
			}
			if (y > bounds[3]) {
				bounds[3] = y;
			}
			
			// Points outside the view pin the box to the view edge; e.g. x = -5 first sets minX to
			// -5, and this resets it to 0.
			if (x <= 0) {
				bounds[0] = 0;
			}
			if (x >= getWidth()) {
				bounds[2] = getWidth();
			}
			if (y < 0) {
				bounds[1] = 0;
			}
			if (y >= getHeight()) {
				bounds[3] = getHeight();
			}
			break;
		// The path is closed to the last sampled point and written into the cache. It is then
		// reset, so later frames draw nothing extra until the next gesture.
		case MotionEvent.ACTION_UP:
			//连接到最后一个点，结束路径
	        strokePath.lineTo(lastX, lastY);
	        pathFinished = true;
	        //合并路径
	        if(eraserMode){
	        	// Restores the clearing mode, closes the path back to the finger-down point, then
	        	// clears the outline with the stroke and the enclosed area with the fill.
	        	strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	        	strokePaint.setStrokeWidth(8); 
	        	strokePath.lineTo(lastPoint[0], lastPoint[1]);
		        cacheCanvas.drawPath(strokePath, strokePaint);
		        cacheCanvas.drawPath(strokePath, fillPaint);
	        }else{
	        	cacheCanvas.drawPath(strokePath, strokePaint);
	        }
	        //重置路径
	        strokePath.reset();
	        //通知涂抹结束
	        if (listener != null) {
				listener.onScrawlFinish();
			}
	        
	       //重绘界面，将最新涂抹路径显示出来
	       invalidate();

	       //////////////////更新矩阵范围
			if (x < bounds[0]) {
				// Same bounds update as in the move branch, so the lift-off point is counted too.
				bounds[0] = x;
			}
			if (x > bounds[2]) {
				bounds[2] = x;
			}
			if (y < bounds[1]) {
				bounds[1] = y;
			}
			if (y > bounds[3]) {
				bounds[3] = y;
			}
			
			if (x <= 0) {
				bounds[0] = 0;
			}
			if (x >= getWidth()) {
				bounds[2] = getWidth();
			}
			if (y < 0) {
				bounds[1] = 0;
			}
			if (y >= getHeight()) {
				bounds[3] = getHeight();
			}
	       break;
	    }        
		return true;
	}

	/**
	 * 获取涂抹区域范围，包括绘制点坐标范围
	 */
	public final float[] getBounds(){
		// Returns the live array. After a clear, onDraw replaces it with a new zeroed array, so a
		// reference kept by a caller no longer follows later strokes.
		return bounds;
	}
	
	/**
	 * Every constructor allocates the point and bounds arrays and sets up the paints; the cache
	 * bitmap waits until a size is known.
	 */
	public ScrawlView(Context context) {
		super(context);
		lastPoint = new float[2];
		bounds = new float[4];
		initPaints();
	}

	public ScrawlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lastPoint = new float[2];
		bounds = new float[4];
		initPaints();
	}

	public ScrawlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lastPoint = new float[2];
		bounds = new float[4];
		initPaints();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureSize(widthMeasureSpec, true);
		int height = measureSize(heightMeasureSpec, false);
		
		setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.debug("onConfigurationChanged");
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Logger.debug("onSizeChanged");
		// Each size change recycles the cache and allocates a blank one at the new measured size,
		// so strokes drawn so far are dropped.
		initCanvas();
	}

	/**
	 * 测量控件的宽或高
	 */
	private int measureSize(int measureSpec, boolean isWidth) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);// 获取状态
		int specSize = MeasureSpec.getSize(measureSpec);// 获取建议大小
		int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
		
		// EXACTLY and AT_MOST both return the spec size. Only UNSPECIFIED uses the current size
		// plus padding; e.g. a view 300 px wide with 10 px padding on each side measures 320.
		if (specMode == MeasureSpec.EXACTLY) {// It's been set to an exact size.
			result = specSize;// 以精确的方式展现，matchparent或者一个数字
		} else {
			result = isWidth ? getWidth() : getHeight();
			result += padding;
			// 在AT_MOST
			if (specMode == MeasureSpec.AT_MOST) {
				result = specSize;// 取建议大小，不超出上限
			}
		}
		
		return result;
	}
	
	/**
	 * The mode flags are read once here, during construction. The default branch gives a 30 dp
	 * stroke that cuts through the overlay with DST_OUT, highlight gives a 20 dp translucent white
	 * stroke with DST_ATOP, and eraser gives 8 dp.
	 */
	private void initPaints() {
		//涂抹路径
		strokePath = new Path();
		//涂抹画笔
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);	// 抗锯齿
		strokePaint.setDither(true);	// 防抖动
		strokePaint.setColor(0xFF62C5CF);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);	// 抗锯齿
		fillPaint.setDither(true);	// 防抖动
		fillPaint.setColor(0xFFFF0000);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeJoin(Paint.Join.ROUND);
		fillPaint.setStrokeCap(Paint.Cap.ROUND);
		fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		
		if(eraserMode) {
			strokeWidth = DensityUtil.dpToPx(8);
			strokePaint.setStrokeWidth(strokeWidth);
			fillPaint.setStrokeWidth(strokeWidth);
			strokePaint.setColor(0xFF62C5CF);
			strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		}else if(highlightMode) {
			strokeWidth = DensityUtil.dpToPx(getContext(), 20);
			strokePaint.setStrokeWidth(strokeWidth);
			fillPaint.setStrokeWidth(strokeWidth);
			strokePaint.setColor(0x60FFFFFF);
			strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		}else{
			strokeWidth = DensityUtil.dpToPx(getContext(), 30);
			strokePaint.setStrokeWidth(strokeWidth);
			fillPaint.setStrokeWidth(strokeWidth);
			strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		}
	}
	
	/**
	 * Returns false while the measured size is zero and leaves canvasReady unset, so onDraw tries
	 * again. Otherwise it recycles any old cache, creates a transparent ARGB_8888 bitmap of the
	 * view size and binds the canvas to it.
	 */
	private boolean initCanvas() {
		this.viewWidth = this.getMeasuredWidth();
		this.viewHeight = this.getMeasuredHeight();
		
		Logger.debug("vWidth:" + viewWidth + " vHeight:" + viewHeight);
		
		//控件尺寸无效时返回false
		boolean result = true;
		if (viewWidth > 0 && viewHeight > 0) {
			//创建缓冲画布
			if (this.cacheBitmap != null) {
				cacheBitmap.recycle();
				cacheBitmap = null;
			}
			
			this.cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			
			if (this.cacheCanvas == null) {
				this.cacheCanvas = new Canvas(cacheBitmap);
			} else {
				this.cacheCanvas.setBitmap(cacheBitmap);
			}
			//设置画布状态标志位
			canvasReady = true;
		}else{
			result = false;
		}	
		return result;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Until initCanvas succeeds, a draw shows nothing and only schedules another draw.
		if(canvasReady || initCanvas()){
			//在cacheCanvas上绘制所有已经存在的路径（保存在cacheBitmap）
			//如用户选择重画，将涂抹痕迹清除再重新显示背景
			if (clearRequested) {
				if(cacheBitmap != null && !cacheBitmap.isRecycled()){
					cacheBitmap.eraseColor(0);
				}else{
					cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
				}

				//重绘画布
				if (cacheCanvas == null) {
					cacheCanvas = new Canvas(cacheBitmap);
				}
				
				//重绘矩阵范围
				if (bounds != null) {
					bounds = null;
				}
				bounds = new float[4];

				clearRequested = false;
				firstTouch = true;
				//重绘背景蒙层
				if(eraseRequested){
					cacheCanvas.drawColor(0x70000000);
					Logger.debug("draw canvas");
					
					eraseRequested = false;
				}
			}

			//绘制之前涂抹痕迹和当前路径
			cacheCanvas.drawPath(strokePath, strokePaint);
			//橡皮擦模式下路径完成后再填充
			if(eraserMode && pathFinished){
				cacheCanvas.drawPath(strokePath, fillPaint);
			}
			
			//将缓冲画布绘制到界面
	        canvas.drawBitmap(cacheBitmap, 0, 0, null);
		}else{
			invalidate();
		}
	}
	

	/**
	 * 清除涂抹痕迹
	 */
	public final void clearDrawing() {
		// Unlike eraseAll, this leaves the cache transparent with no overlay and recycles the
		// background, so cropBackground returns null until a new bitmap is set.
		if (imageView != null) {
			imageView.setImageBitmap(null);
		}
		
		points.clear();
		
		//重绘View
		clearRequested = true;
		invalidate();

		if(backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
	}
	
	/**
	 * 清除画布并重绘蒙层
	 */
	public final void eraseAll(){
		// Wipes the strokes and, through eraseRequested, repaints the translucent overlay on the
		// next draw; the background bitmap is kept.
		points.clear();
		
		//重绘View
		clearRequested = true;
		eraseRequested = true;
		invalidate();
	}
	
	/**
	 * 设置背景bitmap
	 */
	public final void setBackgroundBitmap(Bitmap backgroundBitmap) {
		this.backgroundBitmap = backgroundBitmap;
		
		if (imageView != null) {
			imageView.setImageBitmap(backgroundBitmap);
		}
		
		// Before the view has a size there is no cache yet: onDraw wipes it and draws the overlay
		// once initCanvas succeeds.
		if (cacheCanvas == null && !initCanvas()) {
			eraseAll();
			return;
		}
		
		// The overlay is painted over whatever the cache holds; earlier strokes are not wiped
		// first.
		cacheCanvas.drawColor(0x70000000);
		Logger.debug("draw canvas");
		
		invalidate();
	}
	
	public final Bitmap getBackgroundBitmap() {
		return backgroundBitmap;
	}

	/**
	 * 关联显示区域
	 */
	public final void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	
	/**
	 * 设置涂抹回调
	 */
	public final void setListener(DrawListener listener){
		this.listener=listener;
	}
	
	/**
	 * 裁剪背景
	 */
	public final Bitmap cropBackground() {
		Bitmap resultBitmap = null;
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			//Screen
			int screenWidth = backgroundBitmap.getWidth();
			int screenHeight = backgroundBitmap.getHeight();
			
			// The bounds are padded by two thirds of the stroke width, clamped to the view, then
			// scaled to bitmap pixels. Example: strokeWidth 90, bounds (100,200)-(300,400), a view
			// 720 wide and a bitmap 1440 wide give left 40 and x 80, right 360 and 720, so w =
			// 640.
			float left = bounds[0] - strokeWidth * 0.6666667F;
			float top = bounds[1] - strokeWidth * 0.6666667F;
			float right = bounds[2] + strokeWidth * 0.6666667F;
			float bottom = bounds[3] + strokeWidth * 0.6666667F;

			left = left < 0 ? 0 : left;
			top = top < 0 ? 0 : top;
			right = right < 0 ? 0 : right;
			bottom = bottom < 0 ? 0 : bottom;
			
			left = left > viewWidth ? viewWidth : left;
			top = top > viewHeight ? viewHeight : top;
			right = right > viewWidth ? viewWidth : right;
			bottom = bottom > viewHeight ? viewHeight : bottom;
			
			int x = (int) (Math.min(left, right) * screenWidth / viewWidth);
			int y = (int) (Math.min(top, bottom) * screenHeight / viewHeight);
			int w = (int) (Math.max(left, right) * screenWidth / viewWidth);
			int h = (int) (Math.max(top, bottom) * screenHeight / viewHeight);
			w -= x;
			h -= y;
			
			// Keeps x + w and y + h inside the bitmap, as createBitmap requires.
			if (w > (screenWidth - x)) {
				w = screenWidth - x;
			}
			if (h > (screenHeight - y)) {
				h = screenHeight - y;
			}
			
			resultBitmap = Bitmap.createBitmap(backgroundBitmap, x, y, w, h);
		}
		return resultBitmap;
	}
	
	/**
	 * 创建指定尺寸的掩码图，未涂抹的像素为-1，其余为0
	 */
	public final byte[] toByteMask(int outputWidth, int outputHeight) {
		byte[] result = null;
		Bitmap temp = null;
		if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
			int screenWidth = cacheBitmap.getWidth();
			int screenHeight = cacheBitmap.getHeight();
			int x, y, w, h;
			float left = bounds[0] - strokeWidth * 0.6666667F;
			float top = bounds[1] - strokeWidth * 0.6666667F;
			float right = bounds[2] + strokeWidth * 0.6666667F;
			float bottom = bounds[3] + strokeWidth * 0.6666667F;
			
			// Same two-thirds padding as cropBackground, but in cache pixels with no scaling. Left
			// and top are clamped at 0, and the span is cut to what fits in the bitmap.
			x = left < 0 ? 0 : (int) left;
			y = top < 0 ? 0 : (int) top;
			float spanX = Math.abs(right - x);
			float spanY = Math.abs(bottom - y);
			
			w = spanX > (screenWidth - x) ? screenWidth - x : (int) spanX;
			h = spanY > (screenHeight - y) ? screenHeight - y : (int) spanY;
			
			temp = Bitmap.createBitmap(cacheBitmap, x, y, w, h);
		}
		if (temp != null) {
			//缩放
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(temp, outputWidth, outputHeight, true);
			
			// createScaledBitmap can return its input when no scaling is needed, so temp is
			// recycled only when a new bitmap was made.
			if (temp != scaledBitmap) {
				temp.recycle();
			}
			
			//创建byte
			result = new byte[outputWidth * outputHeight];
			int[] pixels = null;
			if (scaledBitmap != null) {
				int rwidth = scaledBitmap.getWidth();
				int rheight = scaledBitmap.getHeight();
				pixels = new int[rwidth * rheight];
				scaledBitmap.getPixels(pixels, 0, rwidth, 0, 0, rwidth, rheight);
				scaledBitmap.recycle();
			}
			
			// Row-major, outputWidth bytes per row: -1 where the scaled pixel is fully zero
			// (transparent black), 0 for any other pixel. With no cache, the method returns null.
			for (int i = 0; i < result.length; i++) {
				if (pixels[i] == 0) {
					result[i] = -1;
				} else {
					result[i] = 0;
				}
			}
		}
		return result;
	}
	
	/**
	 * 设置是否可触摸
	 */
	public final void setTouchEnabled(boolean enable) {
		// Touch handling is attached as this view's own OnTouchListener. Disabling removes it, so
		// onTouch no longer runs.
		if (enable) {
			this.setLongClickable(true);
			this.setOnTouchListener(this);
		} else {
			this.setLongClickable(false);
			this.setOnTouchListener(null);
		}
	}
}
