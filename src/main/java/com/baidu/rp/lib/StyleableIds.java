/*
 * Gives the library's views the attribute-set array from the app's R.
 */
package com.baidu.rp.lib;

import com.baidu.dict.arabic.R;

/** The attribute sets the library's views read. */
public final class StyleableIds {

    public static final int[] AutoScaleTextView = R.styleable.AutoScaleTextView;

    private StyleableIds() {
    }
}
