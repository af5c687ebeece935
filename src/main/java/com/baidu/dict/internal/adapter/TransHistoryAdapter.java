/*
 * Binds history entries to list rows for either the dictionary table or the translation table,
 * chosen by the type string given at construction. For "dict" each bind asks WordsnoteDao whether
 * the entry is saved, writes that flag into the entry and shows the matching icon. For "tran" the
 * favourite button is hidden. Every bind attaches fresh click, long-click and favourite listeners,
 * each given this adapter, the row's position and its entry. With a search term set, the content
 * is shown with that term highlighted.
 */
package com.baidu.dict.internal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.listener.HistoryActionListener;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.rp.lib.util.Logger;

import java.util.List;

/**
 * Description: 翻译历史数据适配器
 */
public final class TransHistoryAdapter extends BaseAdapter {
    /**
     * These view fields are shared by all getView calls and point at the row bound last.
     */
    TextView titleView;
    TextView meanView;
    ImageView favoriteButton;

    private List<DictAndTransHistory> histories = null;
    Context context = null;
    private String keyword = null;
    /**
     * Package-private, so classes in this package that receive the adapter can reach it.
     */
    HistoryActionListener listener = null;
    /**
     * Compared with "dict" and "tran" on each bind; a null value would throw there.
     */
    private String type = null;
    /**
     * Obtained once from the shared session in the constructor and used for the favourite check on
     * every dict bind.
     */
    private WordsnoteDao wordsnoteDao;

    /**
     * @param type    dict or tran 查询的表的名称
     */
    public TransHistoryAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
        wordsnoteDao = DaoMaster.getSessionInstance(context).getWordsnoteDao();
    }


    public final void setHistories(List<DictAndTransHistory> histories) {
        this.histories = histories;
    }

    @Override
    public final int getCount() {
        // Before setHistories or replaceHistories is called, the list is null and the adapter
        // reports no rows.
        return histories == null ? 0 : histories.size();
    }

    @Override
    public final Object getItem(int i) {
        return histories.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return histories.get(i).getId();
    }

    @Override
    public final View getView(final int position, View view, ViewGroup viewgroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.trans_history_list_item, null);
        }

        titleView = (TextView) view.findViewById(R.id.history_title_text);
        meanView = (TextView) view.findViewById(R.id.history_mean_text);
        favoriteButton = (ImageView) view.findViewById(R.id.favorite_btn);

        // A recycled row may still hold the previous entry's text, so both texts are cleared
        // first.
        titleView.setText("");
        meanView.setText("");

        final DictAndTransHistory history = histories.get(position);

        // Both branches pick the title typeface from the first character and set the meaning the
        // same way; they differ only in whether the title goes through highlightKeyword.
        if (keyword != null && !"".equals(keyword)) {
            if (history.getTransContent().substring(0, 1).matches("^[a-zA-Z]*")) {
                AppHelper.applyEnglishTypeface(titleView);
            } else {
                AppHelper.applyArabicTypeface(titleView);
            }
            Logger.info("keywords--" + keyword);
            titleView.setText(AppHelper.highlightKeyword(history.getTransContent(), keyword));

            AppHelper.applyArabicTypeface(meanView);
            meanView.setText(history.getSampleMean());
        } else {
            if (history.getTransContent().substring(0, 1).matches("^[a-zA-Z]*")) {
                AppHelper.applyEnglishTypeface(titleView);
            } else {
                AppHelper.applyArabicTypeface(titleView);
            }
            titleView.setText(history.getTransContent());
            AppHelper.applyArabicTypeface(meanView);
            meanView.setText(history.getSampleMean());
        }

        //如果type=dict，则查询是否被收藏
        if (type.equals("dict")) {
            if (wordsnoteDao.isFavorited(histories.get(position))) {
                histories.get(position).setIsFavorite(1);
            } else {
                histories.get(position).setIsFavorite(0);
            }

            if (histories.get(position).getIsFavorite() == 0) {
                favoriteButton.setImageResource(R.drawable.ic_no_favorite);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_favorited);
            }
        } else if (type.equals("tran")) {
            //否则，不显示收藏
            favoriteButton.setVisibility(View.GONE);
        }


        // Listeners are rebuilt on each bind so a recycled row acts on its current position and
        // entry.
        view.findViewById(R.id.history_item_layout).setOnClickListener(new HistoryItemClickListener(this, position, history));
        view.findViewById(R.id.history_item_layout).setOnLongClickListener(new HistoryItemLongClickListener(this, position, history));

        favoriteButton.setOnClickListener(new FavoriteClickListener(this, history, position));

        return view;
    }

    /**
     * Has the same effect as setHistories; the caller still has to refresh the list.
     */
    public final void replaceHistories(List<DictAndTransHistory> data) {
        histories = data;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final void setListener(HistoryActionListener listener) {
        this.listener = listener;
    }

}
