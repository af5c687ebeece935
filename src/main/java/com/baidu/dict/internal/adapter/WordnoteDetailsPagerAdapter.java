/*
 * Builds one pager page for each entry in a Wordsnote list, showing the word at a size set by its
 * length. Each page looks the word up through DictionaryDao to decide whether to show its phonetic
 * text and sound button. The meaning area starts as a placeholder, and its listener receives the
 * view holder, the Dictionary found and the Wordsnote. Built pages are kept by position in
 * viewCache, and destroyItem removes pages through that cache. closeDatabase closes the dictionary
 * database that instantiateItem reads from.
 */
package com.baidu.dict.internal.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.rp.lib.util.Logger;

import java.util.List;

/**
 * Description: 生词本详情页的ViewPage适配器
 */
public class WordnoteDetailsPagerAdapter extends PagerAdapter {

    private DictionaryDao dictionaryDao;

    List<Wordsnote> wordnotes;

    /**
     * Maps page position to its view; destroyItem uses it instead of the object the pager passes
     * in.
     */
    private SparseArray<View> viewCache;

    Context context;

    public WordnoteDetailsPagerAdapter(List<Wordsnote> datalist, Context context) {
        this.wordnotes = datalist;
        // Logs the size of datalist, so the constructor needs a non-null list even though getCount
        // allows for null.
        Logger.debug("datalist:" + datalist.size());
        this.context = context;
        viewCache = new SparseArray<View>();
        // A DictionaryDao of its own is created here, and closeDatabase closes it.
        dictionaryDao = new DictionaryDao(context);
    }


    @Override
    public int getCount() {
        return wordnotes == null ? 0 : wordnotes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * Removes the view cached for this position. The cache entry itself is kept until
     * instantiateItem overwrites it.
     */
    @Override
    public void destroyItem(View container, int position, Object obj) {
        ((ViewGroup) container).removeView(viewCache.get(position));
    }

    //关闭词典数据库
    public final void closeDatabase() {
        dictionaryDao.closeDB();
    }


    @Override
    public Object instantiateItem(View container, int position) {
        // A new holder for each page; it is passed to ExplanationClickListener so that listener
        // can reach this page's views.
        WordnoteViewHolder holder = new WordnoteViewHolder(this);
        View view = LayoutInflater.from(context).inflate(R.layout.wordnote_details_viewpager_layout, null);
        holder.phoneticView = (TextView) view.findViewById(R.id.dict_word_result_word_en_pronuce_tv);
        holder.soundView = (ImageView) view.findViewById(R.id.dict_word_result_word_en_sound_iv);
        holder.titleView = (TextView) view.findViewById(R.id.wordsnote_detail_word_title_tv);
        holder.meaningView = (TextView) view.findViewById(R.id.wordsnote_detail_word_mean_tv);
        holder.favoriteView = (ImageView) view.findViewById(R.id.wordsnote_detail_word_more_tv);

        //设置内容
        Wordsnote wordnote = wordnotes.get(position);

        AppHelper.applyArabicTypeface(holder.titleView);
        //设置大标题字体
        holder.titleView.setText(wordnote.getWordnote());
        // Words of up to 7 characters get 48, up to 13 get 24, and longer ones 18. For example, a
        // 10-character word is shown at 24.
        if (wordnote.getWordnote().length() <= 7f) {
            holder.titleView.setTextSize(48f);
        } else if (wordnote.getWordnote().length() <= 13f) {
            holder.titleView.setTextSize(24f);
        } else {
            holder.titleView.setTextSize(18f);
        }
        holder.meaningView.setTextSize(24f);
        // A null result, meaning the word is not found, hides the phonetic text and sound button
        // just as an empty pronunciation does.
        Dictionary dictionary = dictionaryDao.getDictionaryByWord(wordnote.getWordnote());
        if (dictionary != null) {
            if (LanguageCheck.isEmpty(dictionary.getPro())) {
                holder.phoneticView.setVisibility(View.GONE);
                holder.soundView.setVisibility(View.GONE);
            } else {
                holder.phoneticView.setVisibility(View.VISIBLE);
                holder.soundView.setVisibility(View.VISIBLE);
                holder.phoneticView.setText(dictionary.getPro());
            }
        } else {
            holder.phoneticView.setVisibility(View.GONE);
            holder.soundView.setVisibility(View.GONE);
        }

        holder.favoriteView.setOnClickListener(new WordnoteDetailClickListener(this, position));
        AppHelper.applyEnglishTypeface(holder.meaningView);
        // Shows a placeholder at first; the listener below receives the dictionary, which may be
        // null, along with the wordnote and holder.
        holder.meaningView.setText(R.string.see_explanation);
        holder.meaningView.setOnClickListener(new ExplanationClickListener(this, holder, dictionary, wordnote));
        holder.soundView.setOnClickListener(new SoundClickListener(this, position));

        ((ViewPager) container).addView(view);
        // Stores the page under its position, replacing any earlier view there.
        viewCache.put(position, view);
        return view;
    }

}
