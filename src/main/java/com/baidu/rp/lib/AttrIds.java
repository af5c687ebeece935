/*
 * Keeps the library's theme attribute id, taken from the app's R class.
 */
package com.baidu.rp.lib;

import com.baidu.dict.arabic.R;

/** The theme attributes the library's views read. */
public final class AttrIds {

    public static final int autoScaleTextViewStyle = R.attr.autoScaleTextViewStyle;

    private AttrIds() {
    }
}
