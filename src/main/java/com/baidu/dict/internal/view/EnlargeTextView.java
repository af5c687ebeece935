/*
 * TextView that applies the app typeface and sets its size once, when built, from the text size
 * level in AppSettings.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.dict.internal.util.AppSettings;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.rp.lib.util.DensityUtil;

public class EnlargeTextView extends TextView {

	private AppSettings settings;
	private float baseTextSize;
	public EnlargeTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initTextSize(context);
	}

	public EnlargeTextView(Context context)
	{
		super(context);
		initTextSize(context);
	}

	public EnlargeTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initTextSize(context);
	}
	
	private void initTextSize(Context context)
	{
		settings = AppSettings.getInstance(context);
		AppHelper.applyTypeface(this);
		// The inflated pixel size is turned into sp and set back, so the steps below add sp to it.
		// Level 2 adds 4 and level 1 adds 2; any other level keeps the base, so 16sp at level 2
		// gives 20sp. A changed setting affects only views created afterwards.
		baseTextSize = DensityUtil.pxToSp((int)getTextSize());
		setTextSize(baseTextSize);
		// Enlarge the text by the configured size level
		if(settings.getTextSizeLevel()== 2)
		{
			setTextSize(baseTextSize+4);
		}else if(settings.getTextSizeLevel()== 1)
		{
			setTextSize(baseTextSize+2);
		}
	}
}
