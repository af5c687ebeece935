/*
 * Backs a list view with a SparseArray of chapter titles, one row per entry in the array's key
 * order. setTitles swaps in the array, and getItem and getView read the value at a position while
 * getItemId returns the key there, so a click handler receives the chapter id directly. Until
 * setTitles is called, the list shows no rows.
 */
package com.baidu.dict.internal.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.dict.arabic.R;

/**
 * The Koran chapter list: one row per chapter name, keyed by the chapter's id.
 */
public final class KoranTitleAdapter extends BaseAdapter {

    private final Context context;
    private SparseArray<String> titles;

    public KoranTitleAdapter(Context context) {
        this.context = context;
    }

    public final void setTitles(SparseArray<String> titles) {
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public final Object getItem(int position) {
        return titles.valueAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is the sparse key, not the position; for example, keys 5, 9, 12 give ids 5,
        // 9, 12 at positions 0, 1, 2.
        return titles.keyAt(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.koran_title_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.koran_title_item_text)).setText(titles.valueAt(position));
        return convertView;
    }
}
