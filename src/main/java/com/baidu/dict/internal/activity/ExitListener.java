/*
 * Button handler for MainFrameActivity's exit dialog: the left button id finishes the activity,
 * and any other id has no effect.
 */
package com.baidu.dict.internal.activity;

import android.content.Context;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.ClearHistoryListener;

/**
 * The confirm button of the drawer screen's exit dialog closes it; cancel does nothing.
 */
final class ExitListener implements ClearHistoryListener {

    final MainFrameActivity activity;
    final Context context;

    ExitListener(MainFrameActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onButtonClick(int viewId) {
        // Only dialog_left_btn_tv acts, so whichever button the dialog puts under that id is the
        // one that exits.
        if (viewId == R.id.dialog_left_btn_tv) {
            activity.finish();
        }
    }
}
