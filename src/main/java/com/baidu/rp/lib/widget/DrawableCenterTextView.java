/*
 * Keeps the left compound drawable and the text centered together by shifting the canvas right
 * before TextView draws. The shift is half the space left over after the text width, the
 * drawable's intrinsic width and the drawable padding.
 */
package com.baidu.rp.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 让TextView的drawableLeft始终和文字一起居中
 */
public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Drawable[] drawables = getCompoundDrawables(); // 获得drawableLeft Drawables

		if (drawables != null) {

			// Only the left drawable, index 0, is taken into account.
			Drawable drawableLeft = drawables[0];

			if (drawableLeft != null) {

				// The whole text is measured as one line.
				float textWidth = this.getPaint().measureText(this.getText()
						.toString()); // 获得文字宽度

				int drawablePadding = this.getCompoundDrawablePadding(); // 获得文字和drawable的间距

				int drawableWidth = drawableLeft.getIntrinsicWidth();// 获得drawable宽度

				float bodyWidth = textWidth + drawableWidth + drawablePadding; // 获得整体宽度（文字和图片宽度 + 间距）

				int width = this.getWidth(); // 获得控件宽度

				// For a view 300 wide, text 100, drawable 24 and padding 8, the body is 132 and
				// the shift is 84.
				float left_right = (width - bodyWidth) / 2; // 获得边距

				canvas.translate(left_right, 0); // 设置画布
			}
		}
		super.onDraw(canvas);
	}

}
