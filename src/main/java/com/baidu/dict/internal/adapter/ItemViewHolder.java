/*
 * Holds the views of one list row together with the WordsnoteListAdapter it belongs to. The owner
 * is fixed at construction, while the view fields are package-private and are left for other code
 * to fill.
 */
package com.baidu.dict.internal.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder {
    LinearLayout wordLayout;
    LinearLayout meanLayout;
    LinearLayout itemLayout;
    CheckBox checkBox;
    FrameLayout frameLayout;

    TextView titleView;
    TextView meanView;

    final WordsnoteListAdapter owner;

    ItemViewHolder(WordsnoteListAdapter adapter) {
        owner = adapter;
    }
}
