/*
 * On reset, enables drawing on the scrawl view again, erases every stroke and disables the
 * activity's actions, which returns object circling to its starting state.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.internal.view.OnResetListener;

final class OcrObjectActionListener implements OnResetListener {

    final OcrObjectActivity activity;

    OcrObjectActionListener(OcrObjectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReset() {
        activity.scrawlView.setTouchEnabled(true);
        activity.scrawlView.eraseAll();
        activity.disableActions();
    }
}
