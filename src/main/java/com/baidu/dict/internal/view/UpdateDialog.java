/*
 * A DialogView on the update layout with both buttons bound at construction. The title and message
 * are looked up by id on each set call, and setListener stores into the inherited listener field.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.widget.TextView;

import com.baidu.dict.arabic.R;

/**
 * Offers a new version: its title, what it changes, "update now" (appsetting_update_now_tv) and
 * "later".
 */
public class UpdateDialog extends DialogView {

    public UpdateDialog(Context context) {
        super(context, R.layout.update_dialog_layout);
        bindButtons(R.id.appsetting_update_now_tv, R.id.update_later_tv);
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.update_title_tv)).setText(title);
    }

    public void setMessageText(String message) {
        ((TextView) findViewById(R.id.update_message_tv)).setText(message);
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }
}
