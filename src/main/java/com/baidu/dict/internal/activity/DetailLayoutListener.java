/*
 * Handles clicks from the word detail view: the back image's id finishes the owning
 * DictWordDetailActivity, and every other view id is ignored.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.DictWordDetailListener;

/**
 * The word detail screen's back button closes it.
 */
final class DetailLayoutListener implements DictWordDetailListener {

    final DictWordDetailActivity activity;

    DetailLayoutListener(DictWordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.dict_word_detail_back_iv) {
            activity.finish();
        }
    }
}
