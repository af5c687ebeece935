package com.baidu.dict.internal.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackTextWatcher
    implements TextWatcher {

    final FeedbackDetailsActivity activity;

    FeedbackTextWatcher(FeedbackDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence text, int i, int j, int k) {
    }

    /**
     * Submit is enabled only while the field has text. The counter shows the raw length, so "  "
     * reads "2".
     */
    public final void onTextChanged(CharSequence text, int i, int j, int k) {
        if (text.length() > 0) {
            activity.submitLayout.setEnabled(true);
        } else {
            activity.submitLayout.setEnabled(false);
        }
        activity.contentLengthText.setText((new StringBuilder()).append(text.length()).toString());
    }
}
