/*
 * Shows the chapter titles loaded through KoranInfoDao and opens the tapped chapter in
 * KoranContentActivity. A chapter position is kept in AppSettings: onCreate reads it and scrolls
 * the list there, and both item clicks and scrolling overwrite it. The next creation therefore
 * returns to about where the list was left. One SparseArray of titles, with title ids as keys and
 * names as values, feeds both the adapter and the click handler, so list positions are used as
 * indexes into it.
 */
package com.baidu.dict.internal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.KoranContentActivity;
import com.baidu.dict.internal.adapter.KoranTitleAdapter;
import com.baidu.dict.internal.util.AppSettings;
import com.baidu.dict.internal.data.KoranInfoDao;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.util.Logger;

public class KoranFragment extends TabBaseFragment implements OnScrollListener, OnItemClickListener 
{
	private ListView listView;
	private KoranInfoDao infoDao;
	private SparseArray<String> titles = null;
	private KoranTitleAdapter adapter;
	/**
	 * Saved position read in onCreate; after that it is only logged and is not kept up to date.
	 */
	private int currentChapter = 0;
	private AppSettings settings = AppSettings.getInstance(getActivity());
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.koran_layout);
		currentChapter = settings.getKoranChapter();
		Logger.debug("chapter:"+settings.getKoranChapter());
		listView = (ListView)findViewById(R.id.koran_title_list);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		infoDao = new KoranInfoDao(getActivity());
		titles = infoDao.getKoranTitles();
		adapter = new KoranTitleAdapter(getActivity());
		adapter.setTitles(titles);
		listView.setAdapter(adapter);
		// Scrolls to the restored position, for example 5 puts the sixth title at the top.
		listView.setSelection(currentChapter);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debug("on item click:"+position);
		StatService.onEvent(getActivity(), "quran_click_chapter", "【古兰经】点击章节");
		settings.setKoranChapter(position);
		Intent intent = new Intent(getActivity(), KoranContentActivity.class);
		// The position is used as a SparseArray index, not as a key, so the adapter's rows must
		// follow the order of titles for the id and name to match the tapped row.
		intent.putExtra("titleId", titles.keyAt(position));
		intent.putExtra("titleName", titles.valueAt(position));
		startActivity(intent);
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		StatService.onEvent(getActivity(), "quran_slide_chapter", "【古兰经】滑动章节");
	}
	
	/**
	 * This runs again and again while the list moves, so the stored chapter follows the top row
	 * and not only the last clicked one.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) 
	{
		// Remember the first visible chapter
		settings.setKoranChapter(firstVisibleItem);
	}
	
	
	@Override
	public void onDestroy() 
	{
		Logger.debug("destory"+currentChapter);
		super.onDestroy();
	}
}
