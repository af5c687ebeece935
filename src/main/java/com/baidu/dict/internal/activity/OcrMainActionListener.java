/*
 * Reset handler that makes the scrawl view accept touch again, erases every stroke and disables
 * confirm, so a new smear must be drawn before confirming.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.internal.view.OnResetListener;

/** NoResultDialog's clear button: smear again on the same picture. */
final class OcrMainActionListener implements OnResetListener {

    final OcrMainActivity activity;

    OcrMainActionListener(OcrMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        activity.scrawlView.setTouchEnabled(true);
        activity.scrawlView.eraseAll();
        activity.disableConfirm();
    }
}
