/*
 * Indicators are ViewPager page-change listeners; no members are added.
 */
package com.baidu.dict.internal.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

public interface PageIndicator extends OnPageChangeListener {
}
