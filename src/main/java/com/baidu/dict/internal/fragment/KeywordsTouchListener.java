/*
 * On any touch, shows the input's cursor again; the history layout is shown only on the initial
 * press of a gesture.
 */
package com.baidu.dict.internal.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the input shows its cursor again (translate() hides it) and, on the press, the
 * history; the edit handles the touch itself as well.
 */
final class KeywordsTouchListener implements View.OnTouchListener {

    final TranslateFragment fragment;

    KeywordsTouchListener(TranslateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.keywordsEdit.setCursorVisible(true);
        // Only ACTION_DOWN shows the history, so the move and release events of the same gesture
        // do not trigger it again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.showHistoryLayout();
        }
        // Returning false lets the edit text handle the touch as well, so focus and cursor
        // placement still happen.
        return false;
    }
}
