/*
 * Finishes the full-screen translation result activity on any click of the view this listener is
 * attached to.
 */
package com.baidu.dict.internal.activity;

import android.view.View;

final class TranslateResultCloseListener
    implements android.view.View.OnClickListener {

    final TranslateResultFullScreenActivity activity;

    TranslateResultCloseListener(TranslateResultFullScreenActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
