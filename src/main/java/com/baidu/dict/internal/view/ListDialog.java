/*
 * Inflates one row per item into a vertical container. Each row's click closes the dialog first
 * and then reports the row's index to the listener set with setListItemListener.
 */
package com.baidu.dict.internal.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dict.arabic.R;

/**
 * A menu of the first count items, one row each; a picked row closes it and is told to the
 * listener by its position.
 */
public class ListDialog extends Dialog {

    private ListItemListener listener;

    public ListDialog(Context context, int count, String[] items) {
        super(context, R.style.AppDialog);
        setContentView(R.layout.dialog_list_layout);
        LinearLayout list = (LinearLayout) findViewById(R.id.dialog_list);
        // Only count rows are built, so items must hold at least count entries; entries beyond
        // count are ignored.
        for (int i = 0; i < count; i++) {
            // The index is copied to a final local so each anonymous listener captures its own
            // position.
            final int position = i;
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.dialog_list_item, list, false);
            row.setText(items[i]);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The listener is read at click time, so it can be set after construction;
                    // with none set, a tap only closes the dialog.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            list.addView(row);
        }
    }

    public void setListItemListener(ListItemListener listener) {
        this.listener = listener;
    }
}
