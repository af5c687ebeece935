/*
 * Lists the text size choices from a string array. Each row previews its own size and shows a
 * checkbox, checked for the index saved in DbStateManager. Tapping a row hands it to
 * TextSizeItemClickListener, which asks for confirmation. TextSizeDialogListener then saves the
 * choice into this adapter's shared fields.
 */
package com.baidu.dict.internal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.DbStateManager;

/**
 * Description: 字号adapter
 */
public final class TextSizeAdapter extends BaseAdapter {


    /**
     * Loaded once in the constructor, so the row count and labels stay fixed for the adapter's
     * lifetime.
     */
    private String[] labels;
    Context context;
    /**
     * Index of the saved size, read at construction; getView checks the row whose position equals
     * it.
     */
    int selectedSize;
    /**
     * Starts null; only TextSizeDialogListener sets it, to the box of the last confirmed row.
     */
    CheckBox selectedBox;


    public TextSizeAdapter(Context context) {
        this.context = context;
        labels = context.getResources().getStringArray(R.array.choose_textsize_list);
        selectedSize = DbStateManager.getInstance(context).getTextSizeIndex();
    }


    @Override
    public final int getCount() {
        return labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return labels[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled row; text, size and check state are all
            // reset below, so reuse is fine.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_textsize_list_item, null);
        }
        TextView label = (TextView) convertView.findViewById(R.id.textscale_text);
        label.setText(labels[position]);
        // Rows 0, 1 and 2 preview at 14, 16 and 18 sp. Any further row keeps the size of the row
        // it was recycled from, or the layout's size.
        switch (position) {
            case 0:
                label.setTextSize(14);
                break;
            case 1:
                label.setTextSize(16);
                break;
            case 2:
                label.setTextSize(18);
                break;
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.textsacle_checkbox);
        // The checkbox shows only the saved index, not any pending choice.
        if (selectedSize == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // A new listener is bound on each call, capturing this row's checkbox and position so a
        // recycled row acts for its current position.
        convertView.setOnClickListener(new TextSizeItemClickListener(this, checkBox, position));
        return convertView;
    }
}
