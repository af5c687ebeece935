/*
 * ScrollView whose first child can be dragged past the top or bottom edge and springs back on
 * release. onFinishInflate keeps that child. onTouchEvent saves the child's bounds at the start of
 * an edge drag, moves the child by half the finger travel while at an edge, and restores the saved
 * bounds with a 300 ms animation on up or cancel. Every event is still passed to ScrollView's own
 * handling.
 */
package com.baidu.rp.lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {

	private View contentView;
	private float lastTouchY;
	private Rect originalContentRect = new Rect();
	private boolean isBouncing = false;

	public BounceScrollView(Context context) {
		super(context);
	}

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BounceScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 根据 XML 文件初始化完成时回调
	 */
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	/**
	 * 监听touch
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (contentView != null) {

			switch (ev.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// An empty rect means no edge drag happened in this gesture, so there is nothing
				// to restore.
				if (!originalContentRect.isEmpty()) {
					// The layout call below puts the real bounds back at once; the animation only
					// draws the move from the displaced top.
					TranslateAnimation anim = new TranslateAnimation(0, 0,
							contentView.getTop(), originalContentRect.top);
					anim.setDuration(300);
					contentView.startAnimation(anim);
					contentView.layout(originalContentRect.left,
							originalContentRect.top, originalContentRect.right,
							originalContentRect.bottom);
					originalContentRect.setEmpty();
				}
				isBouncing = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float nowY = ev.getY();
				int deltaY = (int) (this.lastTouchY - nowY);
				// isBouncing is false on the first MOVE after an up or cancel, so that move only
				// records lastTouchY and moves nothing.
				if (!isBouncing) {
					deltaY = 0;
				}
				this.lastTouchY = nowY;
				int measureHeight;
				boolean atEdge = false;
				if (contentView != null) {
					measureHeight = contentView.getMeasuredHeight();
					int viewHeight = getHeight();
					int offset = measureHeight - viewHeight;
					int currScrollY = getScrollY();
					// offset is the largest scroll position, so a scroll of 0 or offset means the
					// top or bottom edge.
					if (currScrollY == 0 || currScrollY == offset) {
						atEdge = true;
					}
				}
				if (atEdge) {
					if (originalContentRect.isEmpty()) {
						originalContentRect.set(contentView.getLeft(),
								contentView.getTop(), contentView.getRight(),
								contentView.getBottom());
					}
					int top = contentView.getTop();
					int bottom = contentView.getBottom();
					// Halving gives resistance: a finger moving down 40 px makes deltaY -40, then
					// -20, so top and bottom grow by 20 and the child moves down 20 px.
					deltaY /= 2;
					top -= deltaY;
					bottom -= deltaY;
					contentView.layout(contentView.getLeft(), top,
							contentView.getRight(), bottom);
				}
				isBouncing = true;
				break;
			default:
				break;
			}
		}

		return super.onTouchEvent(ev);
	}
}
