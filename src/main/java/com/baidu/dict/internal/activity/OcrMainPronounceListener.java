/*
 * Word popup handler for the pronounce icon only. It reads the activity's current result and
 * fromLang at click time and passes them to OcrMainActivity.pronounce.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.WordPopupListener;

/** WordPopup's speaker: says the text that was read, in the language it was read in. */
final class OcrMainPronounceListener implements WordPopupListener {

    final OcrMainActivity activity;

    OcrMainPronounceListener(OcrMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int viewId) {
        if (viewId == R.id.dict_ocr_dialog_pronounce_iv) {
            OcrMainActivity.pronounce(activity, activity.result, activity.fromLang);
        }
    }
}
