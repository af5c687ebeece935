/*
 * Fits a text's font size to the view width, between a minimum read from attributes and the text
 * size the view starts with. Text changes and width changes both call fitText, which bisects the
 * size using a scratch Paint copied from the view's own paint and then applies the result in
 * pixels.
 */
package com.baidu.rp.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.rp.lib.AttrIds;
import com.baidu.rp.lib.StyleableIds;

public class AutoScaleTextView extends TextView {

	// TextView的画笔，根据设置的文字和转换后生成当前的字体的大小，然后使用更新后的字体进行绘制。  
	private Paint paint = new Paint();

	// 给予最小的字体，或者在XML文件里面配置一个最小的字体，默认为10

	private float minTextSize;

	// 给予默认的TextView字体大小为最大的字体
	private float maxTextSize;

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.autoScaleTextViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.AutoScaleTextView, defStyle, 0);

		// Index 0 is the first entry of the styleable array; when the attribute is absent the
		// minimum is 10 pixels.
		minTextSize = typedArray.getDimension(0, 10);

		typedArray.recycle();
		
		// The size set by XML or style is the upper bound, so fitting never makes the font larger
		// than it.
		maxTextSize = getTextSize();
    }

	/**
	 * 调整TextView的字体大小
	 * 
	 * @param text 要显示的文字
	 * @param textWidth 宽度
	 */
	private void fitText(String text, int textWidth) {
		if (textWidth <= 0  ||  text == null || text.length() == 0 ) {
			return ;
		}	
		int targetWidth = textWidth - getPaddingLeft() - getPaddingRight();
		paint.set(getPaint());
		float low = minTextSize;
		float high = maxTextSize;
		// Bisects until the range is within 0.5 px; with min 10 and max 30 it tries 20, then 15 or
		// 25, and so on for about six steps. low always holds a size whose text stayed narrower
		// than targetWidth, or the minimum if none did.
		while ((high - low) > 0.5f) {
			float size = (high + low) / 2;
			paint.setTextSize(size);
			if (paint.measureText(text) >= targetWidth) {
				high = size;// TextView的字体大小太大，降低上限
			} else {
				low = size;// TextView的字体大小还可以更超大些
			}
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
	}

	/**
	 * 在文字改变的时候被调用
	 */
	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		// Before layout getWidth() is 0, so fitText returns early and onSizeChanged fits the text
		// once a width exists.
		fitText(text.toString(), getWidth());
	}

	/**
	 * 宽度改变的时候进行调整
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only width affects the fit, so height-only changes skip the work.
		if (w != oldw) {
			fitText(getText().toString(), w);
		}
	}
}
