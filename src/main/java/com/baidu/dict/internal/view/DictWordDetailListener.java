package com.baidu.dict.internal.view;

/**
 * Told of a tap on one of the word detail's own controls, e.g. its back button.
 */
public interface DictWordDetailListener {

    void onViewClick(int viewId);
}
