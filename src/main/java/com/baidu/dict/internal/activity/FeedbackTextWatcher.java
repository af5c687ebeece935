/*
 * Keeps the feedback submit button in step with the content field: the button is enabled only
 * while the text is non-empty, and the length label shows the current character count.
 */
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

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Whitespace-only text has a length above zero, so it still enables the button.
        if (text.length() > 0) {
            activity.submitLayout.setEnabled(true);
        } else {
            activity.submitLayout.setEnabled(false);
        }
        activity.contentLengthText.setText(String.valueOf(text.length()));
    }
}
