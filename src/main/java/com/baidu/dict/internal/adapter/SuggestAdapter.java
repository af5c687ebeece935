/*
 * Renders Dictionary entries for the typed keyword. setData replaces the list and the keyword
 * together, so the highlighted part always belongs to the rows shown. getView draws each row's
 * word through AppHelper.highlightKeyword above its Lingoes meaning, both in the app typeface. The
 * caller notifies the list after setData, and a null list gives no rows.
 */
package com.baidu.dict.internal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.util.AppHelper;

import java.util.List;

/**
 * The suggestions for the typed text: each word, its typed beginning in red, over its meaning.
 */
public class SuggestAdapter extends BaseAdapter {

    private final Context context;
    private List<Dictionary> dictionaries;
    private String keyword;

    public SuggestAdapter(Context context, List<Dictionary> dictionaries, String keyword) {
        this.context = context;
        setData(dictionaries, keyword);
    }

    public void setData(List<Dictionary> dictionaries, String keyword) {
        this.dictionaries = dictionaries;
        this.keyword = keyword;
    }

    public Dictionary getDictionary(int position) {
        return dictionaries.get(position);
    }

    @Override
    public int getCount() {
        return dictionaries == null ? 0 : dictionaries.size();
    }

    @Override
    public Object getItem(int position) {
        return getDictionary(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Rows reuse the history row layout. Inflating against the parent without attaching
            // lets the layout's own size parameters apply.
            view = LayoutInflater.from(context).inflate(R.layout.dictionary_history_list_item, parent, false);
        }
        Dictionary dictionary = dictionaries.get(position);
        TextView wordView = (TextView) view.findViewById(R.id.dict_item_word_tv);
        TextView meanView = (TextView) view.findViewById(R.id.dict_item_word_mean_tv);
        wordView.setText(AppHelper.highlightKeyword(dictionary.getWord(), keyword));
        AppHelper.applyTypeface(wordView);
        meanView.setText(dictionary.getLingoesMean());
        AppHelper.applyTypeface(meanView);
        return view;
    }
}
