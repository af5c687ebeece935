/*
 * Shows the verses of one Koran section in a list, scrolls the list back to the row the reader
 * last reached in that section, and saves that row again when the screen closes. onCreate reads
 * the section id and title from the intent extras, falling back to the first section. It then
 * loads the rows through KoranInfoDao and jumps to the row stored for that id in sectionPositions,
 * a map that DictionaryParser builds from AppSettings. onScroll tracks the top visible row, and
 * finish() writes it into the map and saves the whole map back. Tapping a row opens
 * KoranEnlargeActivity with that row's Arabic and English text.
 */
package com.baidu.dict.internal.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.KoranListAdapter;
import com.baidu.dict.internal.data.KoranInfoDao;
import com.baidu.dict.internal.data.model.KoranInfo;
import com.baidu.dict.internal.data.parser.DictionaryParser;
import com.baidu.dict.internal.util.AppSettings;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.base.BaseActivity;
import com.baidu.rp.lib.util.Logger;

import java.lang.reflect.Field;
import java.util.List;

public class KoranContentActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	
	private TextView titleText;
	private TextView backButton;
	private ListView contentList;
	private KoranListAdapter koranListAdapter;
	/**
	 * These are the defaults used when the activity starts without extras. titleId is also the key
	 * under which this section's scroll position is read and saved.
	 */
	private int titleId = 1;
	private String titleName = "سورة الفَاتِحَة";
	private List<KoranInfo> koranInfos;
	private KoranInfoDao koranInfoDao;
	/**
	 * Holds the index of the first visible row. It is overwritten on every scroll callback and
	 * read only by finish().
	 */
	private int scrollPosition;
	/**
	 * Maps each section id to its saved top row. One map covers every section, so saving this
	 * section keeps the positions of all the others.
	 */
	private SparseArray<Integer> sectionPositions = new SparseArray<Integer>();
	private AppSettings settings = AppSettings.getInstance(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.koran_content_layout);
		Logger.debug("oncreate");
		titleText = (TextView) findViewById(R.id.koran_title_text);
		backButton = (TextView) findViewById(R.id.back_btn);
		contentList = (ListView) findViewById(R.id.koran_content_list);
		Logger.debug(contentList.isFastScrollEnabled() + "");
		backButton.setOnClickListener(this);
		contentList.setOnScrollListener(this);
		contentList.setOnItemClickListener(this);
		// Let the fast scroller show even on short lists
		try {
			try {
				// Reads the ListView's private fast-scroller fields by name. If any field is
				// missing, the exception is wrapped, caught by the outer handler and only printed,
				// so the screen still opens with the default fast-scroll behaviour.
				Field fastScrollerField = AbsListView.class.getDeclaredField("mFastScroller");
				fastScrollerField.setAccessible(true);
				Object fastScroller = fastScrollerField.get(contentList);
	 
				Field scrollThumbField = fastScrollerField.getType().getDeclaredField("mThumbDrawable");
				scrollThumbField.setAccessible(true);
				Drawable scrollThumb = (Drawable)scrollThumbField.get(fastScroller);
				scrollThumbField.set(fastScroller, scrollThumb);
				scrollThumbField.setAccessible(true);
	 
				// Setting MIN_PAGES to 1 is what makes the thumb appear on a list only about one
				// page long.
				Field pagesField = fastScroller.getClass().getDeclaredField("MIN_PAGES");
				pagesField.setAccessible(true);
				pagesField.set(fastScroller,1);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} catch (Exception e5) {
			e5.printStackTrace();
		} 
		// The map holds saved positions for all sections. The entry for this one is looked up at
		// the end of onCreate, once titleId has its final value.
		sectionPositions = DictionaryParser.getKoranSectionsList(settings.getPosition());
		koranInfoDao = new KoranInfoDao(this);
		Bundle bundle;
		if ((bundle = getIntent().getExtras()) != null) {
			// If extras exist but lack these keys, Bundle returns 0 and null, and those values
			// replace the defaults.
			titleId = bundle.getInt("titleId");
			titleName = bundle.getString("titleName");
		}
		koranInfos = koranInfoDao.getKoranListByTitleId(titleId);
		titleText.setText(titleName);
		if (koranListAdapter == null) {
			koranListAdapter = new KoranListAdapter(this);
		}
		koranListAdapter.setData(koranInfos);
		contentList.setAdapter(koranListAdapter);
		Logger.debug("position:" + settings.getPosition());
		// Jumps only when this section has a saved row. For example, a saved 12 for section 3
		// makes row 12 the top row, while a section with no entry starts at the top.
		if (sectionPositions.size() > 0 && sectionPositions.get(titleId) != null) {
			contentList.setSelection(sectionPositions.get(titleId));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		StatService.onEvent(this, "quran_slide_section", "【古兰经】滑动条目");
		Logger.debug("quran_slide_section");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		scrollPosition = firstVisibleItem;
	}

	@Override
	public void finish() {
		// Both the back button's onClick and the default back handling end here, so the current
		// top row is stored under titleId and the map is serialised before the activity closes.
		sectionPositions.put(titleId, scrollPosition);
		settings.saveKoranSections(DictionaryParser.getKoranSectionsJson(sectionPositions));
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes koranInfos directly, because this same list was given to the adapter.
		if (koranInfos != null && koranInfos.get(position) != null) {
			StatService.onEvent(this, "quran_click_section", "【古兰经】点击条目");
			String ara = koranInfos.get(position).getKoran_ara();
			String en = koranInfos.get(position).getKoran_en();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// These keys must match the ones KoranEnlargeActivity reads.
			bundle.putString("koranEn", en);
			bundle.putString("koranAra", ara);
			intent.putExtras(bundle);
			intent.setClass(this, KoranEnlargeActivity.class);
			startActivity(intent);
			Logger.debug("ara = " + ara);
		}
	}
}
