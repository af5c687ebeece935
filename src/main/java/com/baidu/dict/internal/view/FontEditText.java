/*
 * Edit text that, when built, applies the stored text-size step and the app typeface. For the
 * translate keyword field only, it also lets the keyboard show its action key.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.rp.lib.util.DensityUtil;

public class FontEditText extends EditText {

    private DbStateManager fontConfig;

    private float baseTextSize;

    public FontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public FontEditText(Context context) {
        super(context);
        applyFont(context);
    }

    private void applyFont(Context context) {
        fontConfig = DbStateManager.getInstance(context);
        // The current pixel size is truncated to int and converted to sp because setTextSize takes
        // sp; setting it again gives the base that the step is added to.
        baseTextSize = DensityUtil.pxToSp((int) (getTextSize()));
        setTextSize(baseTextSize);
        // Index 2 adds 4sp and index 1 adds 2sp, so a 16sp base becomes 20sp or 18sp; any other
        // index keeps the base.
        if (fontConfig.getTextSizeIndex() == 2) {
            setTextSize(baseTextSize + 4);
        } else if (fontConfig.getTextSizeIndex() == 1) {
            setTextSize(baseTextSize + 2);
        }
        AppHelper.applyTypeface(this);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection ;
        if (getId() == R.id.translate_keywords_edit) {
            connection = super.onCreateInputConnection(outAttrs);
            // The flag is cleared after super has filled outAttrs, so it overrides what the base
            // class set; other ids keep the default options.
            if (connection != null) {
                // 去掉 IME_FLAG_NO_ENTER_ACTION，让输入法显示动作键
                outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
            }
        } else {
            connection = super.onCreateInputConnection(outAttrs);
        }
        return connection;
    }
}
