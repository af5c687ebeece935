/*
 * Runnable that defers OCRTranslateActivity.showWordPopup. The activity, dictionary entry and
 * favorite flag are captured at construction and passed unchanged when it runs.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.internal.data.model.Dictionary;

/**
 * Captures its arguments so showWordPopup can run later on the UI thread.
 */
final class OcrTranslateShowPopupTask implements Runnable {

    final OCRTranslateActivity activity;
    final Dictionary dictionary;
    final boolean favorite;

    OcrTranslateShowPopupTask(OCRTranslateActivity activity, Dictionary dictionary, boolean favorite) {
        this.activity = activity;
        this.dictionary = dictionary;
        this.favorite = favorite;
    }

    public final void run() {
        OCRTranslateActivity.showWordPopup(activity, dictionary, favorite);
    }
}
