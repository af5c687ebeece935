package com.baidu.dict.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.dict.arabic.R;
import com.baidu.rp.lib.util.Logger;

/**
 * Records its own height and the logo and bottom bar heights from the first measure pass.
 */
public class DictionaryContentView extends LinearLayout {

    public int CONTENT_LAYOUTHEIGHT = 0;
    public int DICT_LOGO_LAYOUT_HEIGHT = 0;
    public int DICT_BOTTOM_LAYOUT_HEIGHT = 0;
    private boolean FirstMeasure = true;

    public DictionaryContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Later passes leave the first values in place, even when the view is measured smaller.
        if (FirstMeasure) {
            CONTENT_LAYOUTHEIGHT = getMeasuredHeight();
            // Both child ids must be in the inflated layout, or findViewById returns null here.
            DICT_LOGO_LAYOUT_HEIGHT = findViewById(R.id.dict_logo_layout).getMeasuredHeight();
            DICT_BOTTOM_LAYOUT_HEIGHT = findViewById(R.id.dict_bottom_layout).getMeasuredHeight();
            Logger.log(CONTENT_LAYOUTHEIGHT + " , " + DICT_LOGO_LAYOUT_HEIGHT + "," + DICT_BOTTOM_LAYOUT_HEIGHT);
            FirstMeasure = false;
        }
    }
}
