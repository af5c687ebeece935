package com.baidu.dict.internal.view;

import android.content.Context;
import android.widget.TextView;

import com.baidu.dict.arabic.R;

/**
 * A confirmation with a title, a message, a confirm button (dialog_left_btn_tv) and a cancel
 * button (dialog_right_btn_tv). Untold, it asks whether to clear the history.
 */
public class ClearHistoryDialog extends DialogView {

    private final TextView[] views;

    public ClearHistoryDialog(Context context) {
        super(context, R.layout.dialog_confirm_layout);
        views = new TextView[]{(TextView) findViewById(R.id.dialog_title_tv),
                (TextView) findViewById(R.id.dialog_message_tv),
                (TextView) findViewById(R.id.dialog_left_btn_tv),
                (TextView) findViewById(R.id.dialog_right_btn_tv)};
        bindButtons(R.id.dialog_left_btn_tv, R.id.dialog_right_btn_tv);
    }

    /** Title, message, confirm and cancel texts. */
    public void setTexts(String[] texts) {
        for (int i = 0; i < views.length && i < texts.length; i++) {
            views[i].setText(texts[i]);
        }
    }

    /** Colour resources of the title, message, confirm and cancel texts. */
    public void setColors(int[] colorIds) {
        for (int i = 0; i < views.length && i < colorIds.length; i++) {
            views[i].setTextColor(getContext().getResources().getColor(colorIds[i]));
        }
    }

    public void setListener(ClearHistoryListener listener) {
        this.listener = listener;
    }
}
