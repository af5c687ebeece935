/*
 * EditText that applies the app typeface when it is built and shrinks its text when the string
 * resource tab_icon_position reads "zh". For the view with id translate_keywords_edit it clears
 * IME_FLAG_NO_ENTER_ACTION, so the keyboard's enter key carries the editor action.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.DensityUtil;

public class AdobeArabicEditText extends EditText{

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs){
        InputConnection conn = null;
        if(getId() == R.id.translate_keywords_edit){
            conn = super.onCreateInputConnection(outAttrs);
            // The flag has to be cleared after super has filled outAttrs, because super writes
            // imeOptions and would overwrite an earlier change.
            if (conn != null) {
                // Let the IME show the editor action on the enter key
                outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            }
        }else{
            conn =  super.onCreateInputConnection(outAttrs);
        }

        return conn;
    }

	public AdobeArabicEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initFontAndSize(context);
	}

	public AdobeArabicEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initFontAndSize(context);
	}
	
	private void initFontAndSize(Context context){
		AppHelper.applyTypeface(this);
		Logger.debug("gettextsize="+this.getTextSize());
		boolean isZhCn = false;
		// If this resource is empty or null, the size stays unchanged.
		String lang = context.getString(R.string.tab_icon_position);
		if(!TextUtils.isEmpty(lang)){
			if(lang.equals("zh"))
				isZhCn = true;
		}
		if(isZhCn)
		{
			Logger.debug("zh="+this.getTextSize());
			// Turns the current pixel size into sp and subtracts 6, so 20sp becomes 14sp.
			setTextSize(DensityUtil.pxToSp((int)this.getTextSize())-6);
		}
	}

}
