package com.baidu.dict.internal.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.baidu.dict.arabic.R;

/**
 * Base of the app's dialogs: no title, the layout's own background, and buttons that tell the
 * listener their id and close the dialog.
 */
public abstract class DialogView extends Dialog implements View.OnClickListener {

    DialogListener listener;

    protected DialogView(Context context, int layoutId) {
        super(context, R.style.AppDialog);
        setContentView(layoutId);
    }

    /** Makes each view a button that reports its id. */
    final void bindButtons(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onButtonClick(v.getId());
        }
    }
}
