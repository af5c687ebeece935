/*
 * Extends DialogView with a layout of four texts. setTexts fills the message and button labels in
 * order. onClick handles the clear button itself and passes every other bound button to
 * DialogView's handling.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.dict.arabic.R;

/**
 * Told when a picture gave no result: a message and three buttons. "Clear" (dialog_clear_btn_tv)
 * goes to the OnResetListener; "retake" (dialog_left_btn_tv) and "cancel" (dialog_right_btn_tv)
 * go to the DialogListener. Each closes the dialog.
 */
public class NoResultDialog extends DialogView {

    private final TextView[] views;
    private OnResetListener actionListener;

    public NoResultDialog(Context context) {
        super(context, R.layout.dialog_no_result_layout);
        // Order matters because setTexts maps its array index onto this array: 0 is the message, 1
        // clear, 2 retake and 3 cancel.
        views = new TextView[]{(TextView) findViewById(R.id.dialog_message_tv),
                (TextView) findViewById(R.id.dialog_clear_btn_tv),
                (TextView) findViewById(R.id.dialog_left_btn_tv),
                (TextView) findViewById(R.id.dialog_right_btn_tv)};
        bindButtons(R.id.dialog_clear_btn_tv, R.id.dialog_left_btn_tv, R.id.dialog_right_btn_tv);
    }

    /** Message, clear, retake and cancel texts. */
    public void setTexts(String[] texts) {
        // The loop stops at the shorter of the two arrays. Fewer texts leave the later views
        // unchanged, and extra texts are ignored.
        for (int i = 0; i < views.length && i < texts.length; i++) {
            views[i].setText(texts[i]);
        }
    }

    public void setActionListener(OnResetListener listener) {
        this.actionListener = listener;
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.dialog_clear_btn_tv) {
            super.onClick(v);
            return;
        }
        // The dialog is dismissed before the callback, so the reset runs with the dialog already
        // closed. With no listener set, the clear button only closes it.
        dismiss();
        if (actionListener != null) {
            actionListener.onReset();
        }
    }
}
