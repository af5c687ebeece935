/*
 * Gives the app's views the resource id arrays of its attribute sets, taken from the generated R
 * class.
 */
package com.baidu.dict.resource;

import com.baidu.dict.arabic.R;

/**
 * The attribute sets the app's views read. PagerSlidingTabStrip's attributes are declared in the
 * order of the indices the strip reads, and aapt numbers them in that order.
 */
public final class Styleable {

    /**
     * This is the same array that R.styleable holds.
     */
    public static final int[] PagerSlidingTabStrip = R.styleable.PagerSlidingTabStrip;

    private Styleable() {
    }
}
