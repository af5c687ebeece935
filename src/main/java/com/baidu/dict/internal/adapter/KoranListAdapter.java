/*
 * Adapter for a ListView of KoranInfo verses. The list is supplied through setData and may be
 * null. Each bound row sets the Arabic verse through AppHelper.setArabicText and the translation
 * in the English typeface. Row ids are the verses' own ids, not their positions.
 */
package com.baidu.dict.internal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.KoranInfo;
import com.baidu.dict.internal.util.AppHelper;

import java.util.List;

/**
 * A Koran chapter's verses: each row the Arabic verse in the Arabic typeface and its translation.
 */
public final class KoranListAdapter extends BaseAdapter {

    private final Context context;
    private List<KoranInfo> koranInfos;

    public KoranListAdapter(Context context) {
        this.context = context;
    }

    public final void setData(List<KoranInfo> koranInfos) {
        // Only stores the reference; a list already on screen redraws only after
        // notifyDataSetChanged is called.
        this.koranInfos = koranInfos;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives. getItem
        // and getItemId do not check for null and are only reached when this count is positive.
        return koranInfos == null ? 0 : koranInfos.size();
    }

    @Override
    public final Object getItem(int position) {
        return koranInfos.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Uses the verse's id, so a list that keeps stable ids can follow a verse when the order
        // changes.
        return koranInfos.get(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params from XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.koran_content_list_item, null);
        }
        KoranInfo koranInfo = koranInfos.get(position);
        TextView araText = (TextView) convertView.findViewById(R.id.koran_item_ara_text);
        TextView enText = (TextView) convertView.findViewById(R.id.koran_item_en_text);
        AppHelper.setArabicText(araText, koranInfo.getKoran_ara());
        // The English typeface is applied on every bind, so a recycled row always gets it.
        AppHelper.applyEnglishTypeface(enText);
        enText.setText(koranInfo.getKoran_en());
        return convertView;
    }
}
