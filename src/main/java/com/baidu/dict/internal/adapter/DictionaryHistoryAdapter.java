/*
 * Binds stored dictionary lookups to rows of a list, drawing each row's title and meaning and
 * picking a rounded-corner background by the row's place in the list. The caller supplies the rows
 * with setDictionaries and an optional search term with setKeyword, then calls
 * notifyDataSetChanged. With a term set, getView marks where that term occurs in the title in red.
 * With no term, the title is shown plain. The refresh call may come from any thread, and the
 * adapter passes it to the UI thread when its context is an Activity.
 */
package com.baidu.dict.internal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.ViewHolderHelper;

import java.util.List;
import java.util.Locale;

/**
 * Description: 词典查询历史数据适配器
 */
public final class DictionaryHistoryAdapter extends BaseAdapter {
    /**
     * Stays null until setDictionaries is called; getCount reports 0 in that state, so the list
     * asks for no rows.
     */
    private List<Dictionary> dictionaries = null;
    private Context context = null;

    /**
     * When null or empty, getView shows getWord2 as plain text with no highlight.
     */
    private String keyword;

    /**
     * These view fields are shared by every getView call and hold whatever row was bound last, so
     * they must not be read outside getView.
     */
    LinearLayout itemLayout;

    TextView titleView;

    TextView meanView;

    public DictionaryHistoryAdapter(Context context) {
        this.context = context;
    }

    public final void setDictionaries(List<Dictionary> dictionaries) {
        this.dictionaries = dictionaries;
    }

    @Override
    public final int getCount() {
        return dictionaries == null ? 0 : dictionaries.size();
    }

    @Override
    public final Object getItem(int i) {
        return dictionaries.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return dictionaries.get(i).getId();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            // Only a new row is inflated; a recycled row keeps its views, which is why both texts
            // are cleared right after lookup.
            view = LayoutInflater.from(context).inflate(R.layout.dictionary_history_list_item, null);
        }

        titleView = (TextView) ViewHolderHelper.get(view, R.id.dict_item_word_tv);
        meanView = (TextView) ViewHolderHelper.get(view, R.id.dict_item_word_mean_tv);
        itemLayout = (LinearLayout) ViewHolderHelper.get(view, R.id.dict_history_item_layout);
        titleView.setText("");
        meanView.setText("");
        //设置选择器

        if (i == 0) {
            itemLayout.setBackgroundResource(R.drawable.wordnotes_list_top);
        } else if (i == dictionaries.size() - 1) {
            itemLayout.setBackgroundResource(R.drawable.wordnotes_list_btm);
        } else {
            itemLayout.setBackgroundResource(R.drawable.wordnotes_list_mid);

        }

        // A lone row would otherwise get the top piece from the first branch; this overrides it
        // with the single-item background.
        if (dictionaries.size() == 1) {
            itemLayout.setBackgroundResource(R.drawable.wordnotes_list_single);
        }


        Dictionary dictionary = dictionaries.get(i);

        //设置翻译后意思
        AppHelper.applyArabicTypeface(meanView);
        meanView.setText(dictionary.getTransMean());

        //显示title
        if (!TextUtils.isEmpty(keyword)) {

            // Looks only at the first character: a Latin letter gets the English typeface,
            // anything else the Arabic one.
            if (dictionary.getWord().substring(0, 1).matches("^[a-zA-Z]*")) {
                AppHelper.applyEnglishTypeface(titleView);
            } else {
                AppHelper.applyArabicTypeface(titleView);
            }

            // Direction 1 highlights the term in getWord; any other direction shows getWord2 and
            // works out the span by hand below.
            if (dictionary.getDirection() == 1) {
                titleView.setText(AppHelper.highlightKeyword(dictionary.getWord(),
                        keyword));
            } else {
                String word = dictionary.getWord();
                String word2 = dictionary.getWord2();
                Logger.info("res--" + word + "  " + word.length());
                Logger.info("res2--" + word2 + "  " + word2.length());

                // The start comes from word but the end from word2, by finding the term's last
                // character in word2. Example: term "ab", word "abc", word2 "Abc" gives start 0,
                // end 1+1 = 2, so "Ab" turns red.
                int start = word.toLowerCase(Locale.US).indexOf(keyword
                        .toLowerCase(Locale.US));
                // 高亮结束位置：关键字最后一个字符在显示文本中的位置
                int end = word2.toLowerCase(Locale.US).indexOf(keyword
                        .substring(keyword.length() - 1, keyword.length()).toLowerCase(Locale.US)) + 1;
                int keywordEnd = start + keyword.length();
                SpannableStringBuilder spanstr = new SpannableStringBuilder(word2);
                // start is -1 when the keyword is absent from the word, and no span is set then; nor
                // when the end found in word2 does not come after the start.
                if (start >= 0 && keywordEnd >= 0 && start <= word.length() && keywordEnd <= word.length() && start < end) {
                    // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the span take the
                    // red colour too.
                    spanstr.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                titleView.setText(spanstr);

            }
        } else {
            if (dictionary.getWord().substring(0, 1).matches("^[a-zA-Z]*")) {
                AppHelper.applyEnglishTypeface(titleView);
            } else {
                AppHelper.applyArabicTypeface(titleView);
            }
            titleView.setText(dictionary.getWord2());
        }
        return view;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Off the main thread with an Activity context, the refresh is posted to the UI thread; in
        // every other case it runs at once on the calling thread.
        if (Looper.myLooper() != Looper.getMainLooper() && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DictionaryHistoryAdapter.super.notifyDataSetChanged();
                }
            });
        } else {
            super.notifyDataSetChanged();
        }
    }
}
