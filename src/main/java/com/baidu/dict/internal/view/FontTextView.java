/*
 * Text view that rescales its size by the stored step and applies the app typeface when built, in
 * the same way as the edit text.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.rp.lib.util.DensityUtil;

public class FontTextView extends TextView {

	private DbStateManager fontConfig;

	private float baseTextSize;

    public FontTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

	private void applyFont(Context context) {
		fontConfig = DbStateManager.getInstance(context);
		// The size is converted from px to sp because setTextSize expects sp, giving the base that
		// the step is added to.
		baseTextSize = DensityUtil.pxToSp((int) (getTextSize()));
		setTextSize(baseTextSize);
		// Index 2 gives the base plus 4sp and index 1 the base plus 2sp, so a 14sp base becomes
		// 18sp or 16sp.
		if (fontConfig.getTextSizeIndex() == 2) {
			setTextSize(baseTextSize + 4);
		} else if (fontConfig.getTextSizeIndex() == 1) {
			setTextSize(baseTextSize + 2);
		}
		AppHelper.applyTypeface(this);
	}
}
