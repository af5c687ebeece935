package com.baidu.dict.internal.activity;

import com.baidu.dict.internal.data.model.Dictionary;

/**
 * Captures its arguments so showWordPopup can run later as a Runnable.
 */
final class OcrEyeTranslateRunnable
    implements Runnable {

    final OCREyeTranslateActivity activity;
    final Dictionary dictionary;
    final boolean flag;

    OcrEyeTranslateRunnable(OCREyeTranslateActivity activity, Dictionary dictionary, boolean flag) {
        super();
        this.activity = activity;
        this.dictionary = dictionary;
        this.flag = flag;
    }

    public final void run() {
        OCREyeTranslateActivity.showWordPopup(activity, dictionary, flag);
    }
}
