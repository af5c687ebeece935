/*
 * Turns a list of KoranInfo entries into pager pages, each showing the Arabic text and its English
 * text. The caller sets the list and then refreshes the pager. Because getItemPosition always
 * answers POSITION_NONE, every refresh makes the pager drop and rebuild all pages from the current
 * list.
 */
package com.baidu.dict.internal.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.data.model.KoranInfo;

import java.util.List;

/**
 * Description: 古兰经ViewPager适配器
 */
public class KoranInfoPagerAdapter extends PagerAdapter {

    /**
     * Null until setKoranInfos; getCount then returns 0, so instantiateItem is never asked for a
     * page.
     */
    private List<KoranInfo> koranInfos;

    public final void setKoranInfos(List<KoranInfo> koranInfos) {
        this.koranInfos = koranInfos;
    }

    @Override
    public int getCount() {
        return koranInfos == null ? 0 : koranInfos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager recreate all pages on notifyDataSetChanged,
        // so a replaced list shows up at once.
        return POSITION_NONE;
    }

    /**
     * Uses the older View-based callback, casting the container to ViewGroup; it pairs with the
     * View-based instantiateItem below.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        KoranInfo koranInfo = koranInfos.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.koran_info_pager_item, null);

        TextView languageAraTv = (TextView) view.findViewById(R.id.dict_koran_ara_content_tv);
        TextView languageEnTv = (TextView) view.findViewById(R.id.dict_koran_en_content_tv);

        // The Arabic text goes through AppHelper.setArabicText, while the English side gets its
        // typeface and text set directly.
        AppHelper.setArabicText(languageAraTv, koranInfo.getKoran_ara());
        AppHelper.applyEnglishTypeface(languageEnTv);
        languageEnTv.setText(koranInfo.getKoran_en());


        ((ViewPager) container).addView(view);
        return view;
    }
}
