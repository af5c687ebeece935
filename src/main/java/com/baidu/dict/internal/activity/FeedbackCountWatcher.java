/*
 * Mirrors the text length of a field into the activity's contact length label as the user types;
 * only onTextChanged acts, while the other two TextWatcher callbacks are empty.
 */
package com.baidu.dict.internal.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackCountWatcher implements TextWatcher
{
    final FeedbackDetailsActivity activity;

    FeedbackCountWatcher(FeedbackDetailsActivity activity)
    {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // length() counts UTF-16 chars, so a character outside the basic plane, such as an emoji,
        // counts as two.
        activity.contactLengthText.setText(String.valueOf(text.length()));
    }
}
