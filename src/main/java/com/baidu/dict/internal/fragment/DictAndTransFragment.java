/*
 * Runs a dictionary home screen that moves between four display states kept in mode: initial (0),
 * history (1), suggestion (2) and result (3). Code that writes to inputEdit first sets the static
 * inputSetByCode flag, so that afterTextChanged opens suggestions only for edits made while the
 * flag is false. Touching the input enters history mode, and each such edit starts a SuggestTask.
 * Search keys, the search button or a suggestion tap end in showDictionaryResult or in a
 * translation shown in wordDetailLayout. History rows are written through historyDao only when
 * saveHistory is true, and a sight-word pager moves by the index stored under "sight_word_id".
 */
package com.baidu.dict.internal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.SightWordPagerAdapter;
import com.baidu.dict.internal.adapter.SuggestAdapter;
import com.baidu.dict.internal.util.AppSettings;
import com.baidu.dict.internal.util.FontHelper;
import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.dict.internal.util.OfflineDataDownloader;
import com.baidu.dict.internal.util.PromptHelper;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictAndTransHistoryDao;
import com.baidu.dict.internal.data.DictLingoesDao;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.SightWordsDao;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.OfflineData;
import com.baidu.dict.internal.data.model.SightWords;
import com.baidu.dict.internal.data.model.TransResult;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.view.DictWordDetailLayout;
import com.baidu.dict.internal.view.ClearHistoryListener;
import com.baidu.dict.internal.view.ListItemListener;
import com.baidu.dict.internal.view.ClearHistoryDialog;
import com.baidu.dict.internal.view.ListDialog;
import com.baidu.rp.lib.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements every listener interface itself, so this one instance handles the clicks, touches,
 * edits, list scrolls, list taps and keyboard actions of the views wired in onCreate.
 */
public class DictAndTransFragment extends TabBaseFragment implements
		TextWatcher, View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	private TextView downloadText;
	private LinearLayout bottomLayout;

	private LinearLayout inputLayout;
	private EditText inputEdit;
	private ImageView clearButton;
	private ImageView searchButton;

	FlowLayout historyLayout;
	DictAndTransHistoryDao historyDao;
	/**
	 * Holds the "dictionary" history rows last loaded; showHistoryMode and deleteSelectedHistory
	 * replace it with a fresh query each time.
	 */
	List<DictAndTransHistory> historyList;

	private FrameLayout centerLayout;
	FrameLayout sightWordLayout;
	private ViewPager sightWordPager;
	private ImageView favImage;
	private SightWordsDao sightWordsDao;
	private SightWordPagerAdapter sightWordAdapter;
	private WordsnoteDao wordsnoteDao;
	/**
	 * Word-note built by refreshFavoriteState from the sight word on the visible page; the
	 * favorite button adds or deletes exactly this object.
	 */
	private Wordsnote currentWordnote;

	SuggestAdapter suggestAdapter;
	/**
	 * Read from settings in onCreate and again in onRefresh, so a changed setting takes effect
	 * only after one of those runs.
	 */
	private Boolean saveHistory;
	/**
	 * Static, so every instance of this fragment shares it. Code sets it true before writing to
	 * inputEdit so afterTextChanged skips suggestion mode. Only a touch on the input or the clear
	 * button sets it back to false, so it stays true after a result is shown.
	 */
	public static boolean inputSetByCode = false;
	private ImageView bearImage;

	/**
	 * Every SuggestTask started in showSuggestMode is appended here and none is ever removed;
	 * performSearch cancels the whole list outside result mode.
	 */
	List<SuggestTask> suggestTasks;
	ListView suggestList;

	/**
	 * 0 init, 1 history, 2 suggest, 3 result, written by the four mode methods; onBackPressed and
	 * performSearch branch on the value 3.
	 */
	private int mode;

	private com.baidu.rp.lib.http.HttpRequester requestClient = new com.baidu.rp.lib.http.HttpRequester();

	DictWordDetailLayout wordDetailLayout = null;

	/**
	 * True once the input bar has been expanded by a first touch or an animated search; while it
	 * is true, onBackPressed folds back to init mode.
	 */
	boolean historyExpanded = false;

	DictLingoesDao lingoesDao;
	private DictionaryDao dictionaryDao;
	AppSettings offlineDictManager = null;
	/**
	 * Receives the reply to the offline package request sent from the download link in onClick.
	 */
	private com.baidu.rp.lib.http.RequestCallback downloadCallback = new DownloadResponseHandler(this);

	List<SightWords> sightWords;
	private ImageView logoImage;

	/**
	 * Each animation object is reused for every run, and callers set its duration to 150 ms before
	 * each start.
	 */
	private android.view.animation.Animation inputAnimation = new InputBarAnimation(this);
	
	private android.view.animation.Animation resultAnimation = new SightWordFoldAnimation(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.dict_trans_layout);
		com.baidu.rp.lib.util.Logger.debug("locale dict:"
				+ FontHelper.getLocale(getActivity()));

		com.baidu.rp.lib.util.Logger.debug("initView");
		centerLayout = (FrameLayout) findView(R.id.center_layout);
		sightWordLayout = (FrameLayout) findView(R.id.sight_word_layout);
		sightWordPager = (ViewPager) findView(R.id.sight_word_view_pager);
		favImage = (ImageView) findView(R.id.sight_word_fav_image);
		bearImage = (ImageView) findView(R.id.dict_bear_image);
		sightWordLayout.setTag(0);

		logoImage = (ImageView) findView(R.id.logo_image);
		bottomLayout = (LinearLayout) findView(R.id.bottom_layout);
		downloadText = (TextView) findView(R.id.download_dict_text);

		inputLayout = (LinearLayout) findView(R.id.input_layout);
		inputEdit = (EditText) findView(R.id.input_edit);
		clearButton = (ImageView) findView(R.id.input_clear_btn);
		searchButton = (ImageView) findView(R.id.search_btn);

		historyLayout = (FlowLayout) findView(R.id.history_layout);
		suggestList = (ListView) findView(R.id.dict_sug_list);
		wordDetailLayout = (DictWordDetailLayout) findView(R.id.dict_word_detail_layout);

		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		favImage.setOnClickListener(this);
		bearImage.setOnClickListener(this);

		downloadText.setOnClickListener(this);

		this.inputEdit.setOnTouchListener(this);
		this.inputEdit.addTextChangedListener(this);
		this.inputEdit.setOnEditorActionListener(this);
		this.suggestList.setOnItemClickListener(this);
		this.suggestList.setOnScrollListener(this);

		// Init mode only touches views and FontHelper, so it can run here before the DAOs below
		// are created.
		showInitMode();

		com.baidu.rp.lib.util.Logger.debug("initData");
		suggestTasks = new ArrayList<SuggestTask>();
		offlineDictManager = AppSettings.getInstance(getActivity());

		historyDao = DaoMaster.getSessionInstance(getActivity()).getDictAndTransHistoryDao();

		historyList = new ArrayList<DictAndTransHistory>();
		saveHistory = com.baidu.rp.lib.util.SettingsPrefs.getBoolean(getActivity(), "saveHistory");

		sightWordsDao = new SightWordsDao(getActivity());

		lingoesDao = new DictLingoesDao(getActivity());
		dictionaryDao = new DictionaryDao(getActivity());

		wordsnoteDao = DaoMaster.getSessionInstance(getActivity())
				.getWordsnoteDao();

		sightWords = sightWordsDao.getSightWords();
		// Without sight words the center panel is hidden, the pager gets no adapter and
		// currentWordnote stays null.
		if (sightWords == null || sightWords.size() == 0) {
			centerLayout.setVisibility(View.GONE);
		} else {

			if (sightWordAdapter == null) {
				sightWordAdapter = new SightWordPagerAdapter(getActivity());
			}
			String sightwordIndex = com.baidu.rp.lib.util.SettingsPrefs.getString(
					getActivity(), "sight_word_id", null);
			// The page is the stored "sight_word_id" plus one, back to page 0 after the last. A
			// stored "4" opens page 5. A missing or non-numeric value leaves page 0.
			int currentIndex = 0;
			try{
				currentIndex = (Integer.parseInt(sightwordIndex) + 1) % sightWords.size();
			} catch( Exception e){
				
			}
			sightWordAdapter.setWordList(sightWords);
			sightWordPager.setAdapter(sightWordAdapter);
			sightWordPager.setCurrentItem(currentIndex);
			// Builds currentWordnote and sets the star icon for the page opened first.
			refreshFavoriteState(sightWords.get(currentIndex));
			sightWordPager.setOnPageChangeListener(new SightWordPageChangeListener(this));

		}

		// A "query" argument is shown as an animated search right away, and the flag keeps its
		// setText from opening suggestion mode.
		Bundle bundle = getArguments();
		if (bundle != null) {
			com.baidu.rp.lib.util.Logger.debug("getarguments");
			String query = bundle.getString("query");
			inputSetByCode = true;
			inputEdit.setText(query);
			searchWord(query, true);
		}
	}

	/**
	 * Resting screen: the sight-word panel and bottom bar are visible, history, suggestions,
	 * detail and both buttons are hidden, and the cursor is off.
	 */
	private void showInitMode() {
		com.baidu.rp.lib.util.Logger.debug("InitMode");
		mode = 0;
		centerLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);

		this.historyLayout.setVisibility(View.GONE);
		this.suggestList.setVisibility(View.GONE);
		this.wordDetailLayout.setVisibility(View.GONE);

		searchButton.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);

		inputEdit.setCursorVisible(false);
		inputEdit.setTextColor(getColorValue(R.color.dict_card_title_color));
		inputEdit.setTextSize(16.0F);

		// The download link shows only while FontHelper reports the offline dictionary as not
		// ready.
		if (!FontHelper.isOfflineDictReady(getActivity())) {
			downloadText.setVisibility(View.VISIBLE);
		} else {
			downloadText.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the chip row from the database on every call. removeAllViews runs first so repeated
	 * calls do not stack duplicate chips.
	 */
	private void showHistoryMode() {
		mode = 1;
		historyLayout.setVisibility(View.VISIBLE);
		suggestList.setVisibility(View.GONE);
		wordDetailLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);

		historyLayout.removeAllViews();
		// Only rows of type "dictionary" are loaded, the same type that every history write in
		// this class uses.
		historyList = historyDao.getHistoryByTypeOrderByTime("dictionary");
		showHistory(historyList);
		inputEdit.setBackgroundResource(R.drawable.dict_input_bg);
		inputEdit.setGravity(Gravity.CENTER_VERTICAL);
		inputEdit.setTextColor(getColorValue(R.color.dict_card_title_color));
		inputEdit.setTextSize(16.0F);
		inputEdit.setPadding(com.baidu.rp.lib.util.DensityUtil.dpToPx(10), 0, com.baidu.rp.lib.util.DensityUtil.dpToPx(10), 0);
	}

	/**
	 * Adds one chip per row in list order, each single-line, cut with an ellipsis and 20 to 150 dp
	 * wide. The list must not be null, and an empty list adds nothing.
	 */
	private void showHistory(List<DictAndTransHistory> listHistory) {
		if (listHistory.size() > 0) {
			for (int i = 0; i < listHistory.size(); i++) {
				final DictAndTransHistory history = listHistory.get(i);
				int padding = com.baidu.rp.lib.util.DensityUtil.dpToPx(10);
				TextView textView = new TextView(getActivity());
				textView.setMaxWidth(com.baidu.rp.lib.util.DensityUtil.dpToPx(150));
				textView.setMinWidth(com.baidu.rp.lib.util.DensityUtil.dpToPx(20));
				textView.setSingleLine(true);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setText(history.getTransContent());
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundResource(R.drawable.dict_sight_word_bg);
				textView.setGravity(Gravity.CENTER);
				textView.setPadding(padding, 0, padding, 0);
				historyLayout.addView(textView);
				// The click and long-click listeners each hold this row, so every chip acts on its
				// own entry.
				textView.setOnClickListener(new HistoryClickListener(this, history));
				textView.setOnLongClickListener(new HistoryLongClickListener(this, history));
			}
		}
	}

	/**
	 * Only switches the views to the detail panel, and callers fill wordDetailLayout themselves.
	 * The clear and search buttons appear only when the trimmed input is non-empty by
	 * LanguageCheck.
	 */
	final void showResultMode() {
		com.baidu.rp.lib.util.Logger.debug("ResultMode");
		mode = 3;
		inputEdit.setTextColor(getColorValue(R.color.dict_card_title_color));
		inputEdit.setTextSize(16.0F);
		if (!LanguageCheck.isEmpty(this.inputEdit.getText()
				.toString().trim())) {
			clearButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			inputEdit.setBackgroundResource(R.drawable.search_input_l);
			inputEdit.setPadding(com.baidu.rp.lib.util.DensityUtil.dpToPx(10), 0, com.baidu.rp.lib.util.DensityUtil.dpToPx(10), 0);
			inputEdit.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			clearButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			inputEdit.setBackgroundResource(R.drawable.dict_input_bg);
		}
		wordDetailLayout.setVisibility(View.VISIBLE);
		suggestList.setVisibility(View.GONE);
		centerLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		historyLayout.setVisibility(View.GONE);

		inputEdit.setCursorVisible(false);
	}

	/**
	 * Uses the untrimmed text as typed, unlike the button check below, which trims.
	 */
	private void showSuggestMode() {
		String tmpInput = (this.inputEdit.getText().toString());
		mode = 2;
		suggestList.setVisibility(View.VISIBLE);
		inputEdit.setTextColor(getColorValue(R.color.dict_card_content_color));
		// Suggestion mode enlarges the text to 20 and switches its color; the other modes set 16.
		inputEdit.setTextSize(20);
		if (!LanguageCheck.isEmpty(this.inputEdit.getText()
				.toString().trim())) {
			clearButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.VISIBLE);
			inputEdit.setBackgroundResource(R.drawable.search_input_l);
			inputEdit.setGravity(Gravity.CENTER_VERTICAL);
			inputEdit.setPadding(com.baidu.rp.lib.util.DensityUtil.dpToPx(10), 0, com.baidu.rp.lib.util.DensityUtil.dpToPx(10), 0);
		} else {
			clearButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			inputEdit.setBackgroundResource(R.drawable.dict_input_bg);

		}

		centerLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		historyLayout.setVisibility(View.GONE);
		wordDetailLayout.setVisibility(View.GONE);

		// Empty input switches to history mode, which hides the suggestion list again, yet a
		// SuggestTask still starts below for the empty text.
		if (LanguageCheck.isEmpty(tmpInput)) {
			showHistoryMode();
		}

		// A new task starts on each edit, and earlier tasks are not cancelled here, so they keep
		// running.
		SuggestTask suggestTask = new SuggestTask(this, tmpInput);
		if (suggestTasks != null){
			suggestTasks.add(suggestTask);
		}
		suggestTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_clear_btn:
			// The flag wraps setText so clearing does not trigger suggestions, and it is reset
			// afterwards so the next keystroke does.
			inputSetByCode = true;
			inputEdit.setText("");
			com.baidu.rp.lib.util.DensityUtil.showSoftInput(inputEdit);
			showHistoryMode();
			inputSetByCode = false;
			PromptHelper.reset();
			break;
		case R.id.search_btn:
			performSearch();
			break;
		case R.id.sight_word_fav_image:
			com.baidu.rp.lib.util.Logger.debug("onfavorate click");

			// Toggles by database state rather than by the icon. An existing note is deleted and
			// anything else is inserted, each with its own icon and custom toast.
			if (wordsnoteDao.isWordnoteExist(currentWordnote)) {
				com.baidu.mobstat.StatService.onEvent(getActivity(),"home_delete_word",
								"【首页】取消收藏精选词");
				com.baidu.rp.lib.util.Logger.debug("home_delete_word=");
				this.favImage.setImageResource(R.drawable.dict_not_fav);
				wordsnoteDao.deleteWordnote(currentWordnote);

				LayoutInflater inflater = LayoutInflater
						.from(getActivity());
				View toastView = inflater.inflate(
						R.layout.favorite_delete_toast_layout, null);

				Toast toast = new Toast(getActivity());
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(toastView);
				toast.show();

			} else {
				com.baidu.mobstat.StatService.onEvent(getActivity(),"home_add_word",
								"【首页】收藏精选词");
				com.baidu.rp.lib.util.Logger.debug("home_add_word=");
				this.favImage.setImageResource(R.drawable.dict_fav);
				wordsnoteDao.insertWordnoteByHistory(currentWordnote);

				LayoutInflater inflater = LayoutInflater
						.from(getActivity());
				View toastView = inflater.inflate(
						R.layout.favorite_add_toast_layout, null);

				Toast toast = new Toast(getActivity());
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(toastView);
				toast.show();
			}

			break;
		case R.id.dict_bear_image:
			com.baidu.mobstat.StatService.onEvent(getActivity(),
					"home_click_bear", "【首页】点击小熊");
			break;
		case R.id.download_dict_text:
			com.baidu.rp.lib.util.Logger.debug("click");
			// While a download runs only a hint appears; otherwise an "offline_package" update
			// request is sent and downloadCallback handles the reply.
			if (offlineDictManager.isDownloading()) {
				Toast.makeText(getActivity(),
						R.string.dict_downloading_hint,
						Toast.LENGTH_SHORT).show();
			} else {
				// The requester is configured before the request parameters are built and sent.
				AppHelper.setupRequester(requestClient);
				com.baidu.rp.lib.http.RequestParams requestParams = AppHelper
						.createRequestParams(getActivity());
				requestParams.put(
						"type",
						"offline_package");

				this.requestClient.request("https://api.translate.example/nationaltrans//getupdate",
						requestParams, this.downloadCallback);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns false so the touch is not consumed and the EditText still gets its normal handling.
	 * Keyboard, cursor and flag are set for every touch event, not only for the press.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.input_edit:
			com.baidu.mobstat.StatService.onEvent(getActivity(), "home_click_inputbox",
							"【首页】点击输入框");
			com.baidu.rp.lib.util.Logger.debug("onTouch");
			com.baidu.rp.lib.util.DensityUtil.showSoftInput(inputEdit);
			inputEdit.setCursorVisible(true);
			inputSetByCode = false;
			// ACTION_MASK strips the pointer index bits, so only the action code is compared.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Only the first press plays the fold animations; later presses just re-enter
				// history mode, even from result mode.
				if (!historyExpanded) {
					historyExpanded = true;
					centerLayout.setVisibility(View.INVISIBLE);

					resultAnimation.setDuration(150);
					sightWordLayout.startAnimation(resultAnimation);

					inputAnimation.setDuration(150);
					inputLayout.startAnimation(inputAnimation);
				}

				showHistoryMode();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * Handles Back in order. In result mode the input is cleared and history shown; else an
	 * expanded bar folds back to init mode; otherwise it returns false. A result therefore takes
	 * two presses to reach init: the first shows history, the second folds.
	 */
	@Override
	public final boolean onBackPressed() {
		com.baidu.rp.lib.util.Logger.debug("onBackPressed");
		if (mode == 3) {
			com.baidu.rp.lib.util.Logger.debug("result");
			inputSetByCode = true;
			inputEdit.setText("");
			showHistoryMode();
			PromptHelper.reset();
			return true;
		}

		com.baidu.rp.lib.util.Logger.debug("isHisded =" + historyExpanded);

		if (historyExpanded) {
			historyExpanded = false;
			resultAnimation.setDuration(150);
			sightWordLayout.startAnimation(resultAnimation);

			inputAnimation.setDuration(150);
			inputLayout.startAnimation(inputAnimation);

			inputSetByCode = true;
			this.inputEdit.setText("");
			showInitMode();
			return true;
		}
		return false;

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		com.baidu.rp.lib.util.Logger.debug("before:" + s);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Fires for every edit, including code writes to inputEdit; the static flag alone decides
	 * whether suggestion mode opens.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		com.baidu.rp.lib.util.Logger.debug("isInputSetByCode=" + inputSetByCode);

		if (!inputSetByCode) {
			showSuggestMode();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		com.baidu.mobstat.StatService.onEvent(getActivity(),
				"home_click_sug", "【首页】点击sug列表中的词");
		// position indexes suggestAdapter; the tapped entry is shown, the keyboard hidden, and
		// history saved if the setting allows.
		Dictionary dictionary = suggestAdapter.getDictionary(position);
		showDictionaryResult(dictionary);
		com.baidu.rp.lib.util.DensityUtil.hideSoftInput(inputEdit);
		// saveHistory is a Boolean that may be null, and null counts as off. searchWord and
		// performSearch check it the same way.
		if (saveHistory != null && saveHistory) {
			saveDictionaryHistory(dictionary);
		}
	}

	/**
	 * Builds a Dictionary holding only the word, so showDictionaryResult looks up the full entry
	 * by that word. onCreate passes animation as true; performSearch passes false from result
	 * mode.
	 */
	public final void searchWord(String word, boolean animation) {
		com.baidu.rp.lib.util.Logger.debug("do searchword query=" + word);
		Dictionary dictionary = new Dictionary();
		dictionary.setWord(word);
		showDictionaryResult(dictionary);
		if (saveHistory != null && saveHistory) {
			saveDictionaryHistory(dictionary);
		}

		if (animation) {
			// Fixes the input bar at a height of 60 dp before running the input
			// animation.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, com.baidu.rp.lib.util.DensityUtil.dpToPx(60));
			inputLayout.setLayoutParams(lp);
			inputEdit.setGravity(Gravity.CENTER_VERTICAL);

			inputAnimation.setDuration(150);
			inputLayout.startAnimation(inputAnimation);

			// Marks the bar as expanded so Back can later fold it.
			historyExpanded = true;
		}
	}

	private void showDictionaryResult(Dictionary dictionary) {
		// The flag is left true after this setText, because this method does not reset it.
		inputSetByCode = true;
		inputEdit.setText(dictionary.getWord());

		showResultMode();
		// The detail shows the dictionary's own entry for the word; without one, its translation.
		Dictionary entry = dictionaryDao.getDictionaryByWord(dictionary.getWord());
		if (entry == null) {
			TransResult transResult = new TransResult();
			transResult.setQuery(dictionary.getWord());
			// The translation fallback uses the fixed pair "auto" and "ara" as its old from and
			// to, as performSearch does.
			transResult.setOldFrom("auto");
			transResult.setOldTo("ara");
			wordDetailLayout.showTransResult(transResult, true, "TRANS_type");
			return;
		}
		wordDetailLayout.showDictionary(entry, true,
				"dictionary_type");
	}

	/**
	 * The search case has no break, so it falls through to default. Every action id therefore
	 * returns true and the action is consumed.
	 */
	@Override
	public boolean onEditorAction(TextView tv, int id, KeyEvent event) {
		switch (id) {
		case EditorInfo.IME_ACTION_SEARCH:{

		com.baidu.mobstat.StatService.onEvent(
				getActivity(), "home_click_enter", "【首页】点击键盘上的回车进入词典页");
		com.baidu.rp.lib.util.DensityUtil.hideSoftInput(inputEdit);
		performSearch();
		}
		default:
			return true;
		}
	}

	/**
	 * Trimmed empty input does nothing. In result mode the text is looked up again without
	 * animation. Otherwise an exact match with the first suggestion shows that entry, and anything
	 * else is translated.
	 */
	private void performSearch() {

		com.baidu.rp.lib.util.DensityUtil.hideSoftInput(inputEdit);
		String input = inputEdit.getText().toString().trim();
		if (LanguageCheck.isEmpty(input)) {
			return;
		}

		if (mode == 3) {
			// 查词典
			searchWord(input, false);
		} else {
			int sugCount = (suggestAdapter != null) ? suggestAdapter.getCount()
					: 0;

			// For input "book", a first suggestion "book" shows its entry. A first suggestion
			// "books", or no suggestions at all, sends "book" to translation.
			if (sugCount > 0
					&& input.equals(suggestAdapter.getDictionary(0).getWord())) {
				// 查sug的第一个词
				showDictionaryResult(suggestAdapter.getDictionary(0));
				if (saveHistory != null && saveHistory) {
					saveDictionaryHistory(suggestAdapter.getDictionary(0));
				}
			} else if (sugCount == 0
					|| !input.equals(suggestAdapter.getDictionary(0).getWord())) {

				// 翻译
				TransResult transResult = new TransResult();
				transResult.setQuery(input);
				transResult.setOldFrom("auto");
				transResult.setOldTo("ara");

				inputSetByCode = true;
				inputEdit.setText(transResult.getQuery());

				showResultMode();
				wordDetailLayout.showTransResult(transResult, true,
						"TRANS_type");

				// The translation branch writes its history row inline, with the same fields
				// saveDictionaryHistory uses but taken from the TransResult.
				DictAndTransHistory ditHistory = new DictAndTransHistory();
				ditHistory.setHistoryDateTime(String.valueOf(new Date()
						.getTime()));
				ditHistory
						.setHistoryType("dictionary");
				ditHistory.setSourceLanguage(transResult.getOldFrom());
				ditHistory.setTargetLanguage(transResult.getOldTo());
				ditHistory.setTransContent(transResult.getQuery());
				ditHistory.setSampleMean(transResult.getResult());

				// The favorite flag is read from historyDao for this row before the row is
				// written.
				ditHistory.setIsFavorite(historyDao
						.getWordsFavorInHistory(ditHistory));
				if (saveHistory != null && saveHistory) {
					historyDao.updateWords(ditHistory);
				}
			}
			// Runs again after either branch; the first branch has already switched modes through
			// showDictionaryResult.
			showResultMode();
			// Cancels every task ever started. The list is never cleared, so cancelled tasks stay
			// in it and are cancelled again on later searches.
			if (suggestTasks != null && suggestTasks.size() > 0) {
				for (int i = 0; i < suggestTasks.size(); i++) {
					suggestTasks.get(i).cancel(true);
				}
			}
		}

	}

	/**
	 * Builds a new Wordsnote on each call, stamped with the current time; the DAO existence check
	 * then picks the filled or the empty star.
	 */
	void refreshFavoriteState(SightWords sightwordItem) {
		currentWordnote = new Wordsnote();
		currentWordnote.setDictType("dictionary");
		currentWordnote.setWordnote(sightwordItem.getWord());
		currentWordnote.setSourceLanguage(sightwordItem.getLangFrom());
		currentWordnote.setTargetLanguage(sightwordItem.getLangTo());
		currentWordnote.setFavoriteDateTime(String.valueOf(new Date()
				.getTime()));
		currentWordnote.setSampleMean(sightwordItem.getMean());

		com.baidu.rp.lib.util.Logger.debug("is favorite:"
				+ wordsnoteDao.isWordnoteExist(currentWordnote));
		if (wordsnoteDao.isWordnoteExist(currentWordnote)) {
			this.favImage.setImageResource(R.drawable.dict_fav);
		} else {
			this.favImage.setImageResource(R.drawable.dict_not_fav);
		}
	}

	/**
	 * Writes unconditionally, because each caller checks saveHistory first. The type "dictionary"
	 * makes the row appear among the history chips.
	 */
	private void saveDictionaryHistory(Dictionary dictionary) {
		DictAndTransHistory ditHistory = new DictAndTransHistory();
		ditHistory.setHistoryDateTime(String
				.valueOf(new Date().getTime()));
		ditHistory.setHistoryType("dictionary");
		ditHistory.setSourceLanguage(dictionary.getLanFrom());
		ditHistory.setTargetLanguage(dictionary.getLangTo());
		ditHistory.setTransContent(dictionary.getWord());
		ditHistory.setSampleMean(dictionary.getLingoesMean());

		ditHistory.setIsFavorite(historyDao.getWordsFavorInHistory(ditHistory));
		historyDao.updateWords(ditHistory);
	}

	// Shows the result for a history entry that was tapped
	void showHistoryResult(DictAndTransHistory history) {
		inputSetByCode = true;
		inputEdit.setText(history.getTransContent());
		showResultMode();
		wordDetailLayout.showHistory(history, "history_type");
	}

	/**
	 * Starts the downloader for the given package with a listener built on this fragment, and
	 * shows the start toast at once, before any progress is known.
	 */
	void downloadOfflineData(OfflineData data) {
		OfflineDownloadListener downloadListener = new OfflineDownloadListener(this);
		new OfflineDataDownloader(getActivity(), data, downloadListener).start();
		Toast.makeText(getActivity(), R.string.start_downloading,
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Deletes the history and its chips.
	 */
	void deleteAllHistory() {
		com.baidu.rp.lib.util.Logger.debug("delete all history");
		historyDao.deleteAllHistory();
		historyLayout.removeAllViews();
	}

	void deleteSelectedHistory() {
		// selectedHistory must be set before this runs. Reloads the "dictionary" entries as
		// showHistoryMode does.
		historyDao.delete(selectedHistory);
		// Clears the chips before redrawing so the removed row does not linger.
		historyLayout.removeAllViews();
		historyList = historyDao.getHistoryByTypeOrderByTime("dictionary");
		showHistory(historyList);
	}

	/**
	 * The dialog reports the user's choice to dialogListener.
	 */
	final void showConfirmDialog() {
		ClearHistoryDialog choiceDialog = new ClearHistoryDialog(
				getActivity());
		choiceDialog.setListener(dialogListener);
		choiceDialog.show();
	}

	/**
	 * These listeners are created when the fragment is constructed, and each holds this fragment.
	 */
	private ListItemListener menuListener = new OptionMenuItemListener(this);

	private ClearHistoryListener dialogListener = new ConfirmDialogListener(this);

	ListItemListener historyDeleteListener = new HistoryDeleteMenuListener(this);

	@Override
	public final void showOptionsMenu() {
		String[] items = {
				getString(R.string.menu_delete_history_of_dictionary),
				getString(R.string.menu_setting), getString(R.string.menu_quit),

		};

		ListDialog omd = new ListDialog(getActivity(),
				3, items);
		omd.show();
		omd.setListItemListener(menuListener);
	}

	/**
	 * Null until assigned; deleteSelectedHistory passes it straight to historyDao.delete.
	 */
	DictAndTransHistory selectedHistory;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		com.baidu.rp.lib.util.DensityUtil.hideSoftInput(inputEdit);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public final void onRefresh() {
		com.baidu.rp.lib.util.Logger.debug("onRefresh");
		showInitMode();
		onBackPressed();
		saveHistory = com.baidu.rp.lib.util.SettingsPrefs.getBoolean(getActivity(), "saveHistory");

		int currentIndex = sightWordPager.getCurrentItem();
		if (sightWords != null && sightWords.size() > 0) {
			refreshFavoriteState(sightWords.get(currentIndex));
		}
		advanceSightWordPage();

	}

	@Override
	public void onResume() {

		// Favorite state is rechecked for the visible page, then the stored index and page advance
		// by one on each resume. Without sight words there is no page to check.
		int currentIndex = sightWordPager.getCurrentItem();
		if (sightWords != null && sightWords.size() > 0) {
			refreshFavoriteState(sightWords.get(currentIndex));
		}

		com.baidu.rp.lib.util.Logger.debug("onResume");
		// With "4" stored, onCreate opens page 5, then this first resume stores "5" and stays on
		// page 5. Each later resume or refresh moves one page on.
		advanceSightWordPage();
		
		// super.onResume runs last, after the pager has moved.
		super.onResume();

	}

	/**
	 * A stored "4" becomes "5" and moves the pager to page 5; after the last page comes page 0.
	 * A missing or non-numeric value makes parse throw, so nothing is stored or moved.
	 */
	private void advanceSightWordPage() {
		String sightwordIndex = com.baidu.rp.lib.util.SettingsPrefs.getString(
				getActivity(), "sight_word_id", null);
		try{
			// A null or empty list also throws here, from the null reference or from % 0, and the
			// exception is caught so nothing changes.
			int currentIndex = (Integer.parseInt(sightwordIndex) + 1) % sightWords.size();
			com.baidu.rp.lib.util.SettingsPrefs.putString(
					getActivity(), "sight_word_id",
					String.valueOf(currentIndex));
			sightWordPager.setCurrentItem(currentIndex);
		} catch( Exception e){
			
		}
	}

}
