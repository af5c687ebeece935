/*
 * Forwards the result popup's speak request, with its text and language unchanged, to
 * OcrObjectActivity.playTranslation.
 */
package com.baidu.dict.internal.activity;

import com.baidu.dict.internal.view.PopupListener;

/** ResultPopup's speaker. */
final class OcrObjectSpeakerListener implements PopupListener {

    final OcrObjectActivity activity;

    OcrObjectSpeakerListener(OcrObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeak(String text, String lang) {
        OcrObjectActivity.playTranslation(activity, text, lang);
    }
}
