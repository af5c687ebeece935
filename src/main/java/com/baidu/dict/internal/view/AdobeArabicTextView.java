/*
 * TextView whose three constructors each call AppHelper.applyTypeface, so every instance uses the
 * app typeface, whether it is inflated from a layout or created in code.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.dict.internal.util.AppHelper;

public class AdobeArabicTextView extends TextView
{

	public AdobeArabicTextView(Context context)
	{
		super(context);
		AppHelper.applyTypeface(this);
	}

	public AdobeArabicTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		AppHelper.applyTypeface(this);
	}

	public AdobeArabicTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		AppHelper.applyTypeface(this);
	}
}
