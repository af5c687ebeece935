/*
 * List adapter for translation languages. setData stores the list, and getView reuses or inflates
 * a row, shades it grey for type 1 and white otherwise, and shows the language name. All rows use
 * one layout.
 */
package com.baidu.dict.internal.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.TransLanguage;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.ViewHolderHelper;

import java.util.List;

public final class TransLanguageAdapter extends BaseAdapter {
    private List<TransLanguage> languages;
    private int lastViewType = 0;

	@Override
	public final Object getItem(int pos) {
		return getTransLanguage(pos);
	}

    public final void setData(List<TransLanguage> list) {
        this.languages = list;
        // The list must not be null because its size is logged here; this method does not notify
        // observers, so the view only refreshes when something else triggers it.
        Logger.debug("datas:" + list.size());
    }

    @Override
    public final int getViewTypeCount()
    {
    	// Two view types are declared, but getItemViewType is not overridden here, so BaseAdapter
    	// reports type 0 for every row.
    	return 2;
    }
    
    @Override
    public final int getCount() {
        return languages == null ? 0 : languages.size();
    }

    public final TransLanguage getTransLanguage(int position) {
        return languages.get(position);
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TransLanguage lang = languages.get(position);
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.trans_lang_list_item, null);
        }
        // Both branches set a background, so a recycled row never keeps the previous row's shade.
        if(lang.getType() == 1){
        	view.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }else{
        	view.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        TextView textView = (TextView) ViewHolderHelper.get(view, R.id.trans_lang_text);
        textView.setText(lang.getLanguage());
        
        lastViewType = lang.getType();
        return view;
    }
}
