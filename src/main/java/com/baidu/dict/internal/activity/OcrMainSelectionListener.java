/*
 * Drawing callbacks for OcrMainActivity's scrawl view: a started stroke reports a statistics
 * event, and a finished stroke enables re-smear and confirm.
 */
package com.baidu.dict.internal.activity;

import com.baidu.rp.lib.widget.DrawListener;

/** A finished stroke allows re-smearing and confirming. */
final class OcrMainSelectionListener implements DrawListener {

    final OcrMainActivity activity;

    OcrMainSelectionListener(OcrMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrawlStart() {
        // Fires on every stroke start, so one smear made of several strokes reports several
        // events.
        com.baidu.mobstat.StatService.onEvent(activity, "tumo_smear", "【涂抹】涂抹");
    }

    @Override
    public void onScrawlFinish() {
        activity.reSmearBtn.setEnabled(true);
        activity.confirmBtn.setEnabled(true);
    }
}
