/*
 * Layout that records, on its first measure pass, its own height and the heights of its logo and
 * bottom children, and exposes them as public fields.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.util.Logger;

public class DictionaryContentView extends LinearLayout {

    public int contentHeight = 0;
    public int logoLayoutHeight = 0;
    public int bottomLayoutHeight = 0;
    private boolean firstMeasure = true;

    public DictionaryContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Later passes leave the values untouched, so size changes after the first measure are not
        // reflected.
        if (firstMeasure) {
            contentHeight = getMeasuredHeight();
            // Both ids must be present among this view's descendants, or getMeasuredHeight is
            // called on null.
            logoLayoutHeight = findViewById(R.id.dict_logo_layout).getMeasuredHeight();
            bottomLayoutHeight = findViewById(R.id.dict_bottom_layout).getMeasuredHeight();
            Logger.log(contentHeight + " , " + logoLayoutHeight + "," + bottomLayoutHeight);
            firstMeasure = false;
        }
    }
}
