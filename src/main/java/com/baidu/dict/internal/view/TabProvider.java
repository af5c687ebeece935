/*
 * Implemented by pager adapters that supply an icon resource for each page position.
 */
package com.baidu.dict.internal.view;

/** An adapter whose tabs show an icon above the title; 0 for none. */
interface TabProvider {

    int getPageIconResId(int position);
}
