/*
 * Builds the home-page pager of sight words. Each page shows a word heading plus one row per
 * parsed meaning, and tapping the page or its meaning block opens the word detail screen.
 * setWordList supplies the list that getCount and instantiateItem read. instantiateItem adds the
 * built view to the container and returns that same view as the page key, which is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View to remove it.
 * Both click listeners hold a Wordsnote built for their page and route to openWordDetail.
 */
package com.baidu.dict.internal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.DictWordDetailActivity;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.data.model.SightWords;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.view.EnlargeTextView;
import com.baidu.rp.lib.util.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * 首页精选词翻页 的数据适配器
 */
public class SightWordPagerAdapter extends PagerAdapter {
    /**
     * Used to inflate the page layouts, start the detail activity and report the click statistic.
     */
    Context context;
    private List<SightWords> wordList;

    /**
     * 设置要展示的数据
     *
     * @param wordList
     */
    public final void setWordList(List<SightWords> wordList) {
        // The list is stored as given, and getCount reads its size on each call.
        this.wordList = wordList;
        Logger.debug("datas:" + wordList.size());
    }

    public SightWordPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Until setWordList is called the pager reports zero pages, so no position is requested
        // while wordList is null.
        return wordList == null ? 0 : wordList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view added in instantiateItem, so removing it undoes that addView.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position indexes wordList directly, so it must be below getCount().
        SightWords sightWords = wordList.get(position);
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sight_word_pager_item, null);
        TextView wordText = (TextView) view.findViewById(R.id.word_text);
        LinearLayout meanLayout = (LinearLayout) view.findViewById(R.id.mean_layout);
        wordText.setText(sightWords.getWord());
        // One row is inflated per map, with the "pos" and "mean" entries filling its two text
        // views, so a word with three parsed meanings gets three rows in meanLayout.
        List<HashMap<String, String>> meanList = sightWords.getParsedMean();
        Logger.debug("meanList:" + meanList.size());
        for(int i=0; i<meanList.size(); i++) {
            LinearLayout meanView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sight_word_mean_layout, null);
            EnlargeTextView posText = (EnlargeTextView)meanView.findViewById(R.id.word_pos);
            EnlargeTextView meanText = (EnlargeTextView)meanView.findViewById(R.id.word_mean);

            AppHelper.applyTypeface(posText);
            AppHelper.applyTypeface(meanText);

            posText.setText(meanList.get(i).get("pos"));
            meanText.setText(meanList.get(i).get("mean"));

            posText.setTextSize(26);
            meanText.setTextSize(26);

            Logger.debug(meanList.get(i).get("mean"));
            meanLayout.addView(meanView);
        }

        // The tag records the page index on the view itself.
        view.setTag(position);
        container.addView(view);

        // The Wordsnote is the payload for the detail screen: dictionary type, the word, the raw
        // unparsed mean and the language pair, all copied from this SightWords.
        Wordsnote wordsnote = new Wordsnote();
        wordsnote.setDictType("dictionary");
        wordsnote.setWordnote(sightWords.getWord());
        wordsnote.setSampleMean(sightWords.getMean());
        wordsnote.setSourceLanguage(sightWords.getLangFrom());
        wordsnote.setTargetLanguage(sightWords.getLangTo());

        // Both listeners get the same Wordsnote instance, so a tap on the page or on the meaning
        // block opens the same word.
        view.setOnClickListener(new WordClickListener(wordsnote));
        meanLayout.setOnClickListener(new MeanLayoutClickListener(wordsnote));
        return view;
    }

    /**
     * 统计点击事件并打开单词详情页
     */
    private void openWordDetail(Wordsnote wordsnote) {
        // One statistics event is recorded per tap, before the activity starts.
        com.baidu.mobstat.StatService.onEvent(context, "home_click_word", "\u3010\u9996\u9875\u3011\u70b9\u51fb\u7cbe\u9009\u8bcd");
        Intent intent = new Intent(context, DictWordDetailActivity.class);
        Bundle bundle = new Bundle();
        // The Wordsnote travels as a Parcelable under "word", next to a "mode" flag of true and a
        // "type" value, and putExtras merges the bundle into the intent's extras.
        bundle.putParcelable("word", wordsnote);
        intent.putExtra("mode", true);
        intent.putExtra("type", "second_inquiry_type");
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context, so context is expected to be an Activity.
        context.startActivity(intent);
    }

    /**
     * 整个条目 的点击事件
     */
    class WordClickListener implements View.OnClickListener {

        /**
         * Captured per page, so each listener opens the word of the page it was attached to.
         */
        private Wordsnote wordsnote;

        public WordClickListener(Wordsnote wordsnote) {
            this.wordsnote = wordsnote;
        }

        @Override
        public void onClick(View v) {
            openWordDetail(wordsnote);
        }
    }

    /**
     * 词义布局 的点击事件
     */
    class MeanLayoutClickListener implements View.OnClickListener{
        private Wordsnote wordsnote;

        public MeanLayoutClickListener(Wordsnote wordsnote){
            this.wordsnote = wordsnote;
        }

        @Override
        public void onClick(View v) {
            openWordDetail(wordsnote);
        }
    }
}
