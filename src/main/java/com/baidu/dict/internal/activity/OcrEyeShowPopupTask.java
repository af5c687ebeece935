/*
 * Runnable that defers OCREyeTranslateActivity.showWordPopup. The activity, dictionary entry and
 * favorite flag are fixed when it is built, so the popup shows the values captured at that moment.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.internal.data.model.Dictionary;

/**
 * Captures its arguments so showWordPopup can run later as a Runnable.
 */
final class OcrEyeShowPopupTask
    implements Runnable {

    final OCREyeTranslateActivity activity;
    final Dictionary dictionary;
    final boolean favorite;

    OcrEyeShowPopupTask(OCREyeTranslateActivity activity, Dictionary dictionary, boolean favorite) {
        super();
        this.activity = activity;
        this.dictionary = dictionary;
        this.favorite = favorite;
    }

    public final void run() {
        OCREyeTranslateActivity.showWordPopup(activity, dictionary, favorite);
    }
}
