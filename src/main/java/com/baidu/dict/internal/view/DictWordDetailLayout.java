/*
 * Renders one word's detail page, filled from a saved history entry, a dictionary record or a
 * translation result. Each show method records the source, sets mode and type, binds the child
 * views once, and starts the online lookups through loadData: example sentences, network meanings,
 * Wikipedia extracts and language links, and translation. It then resets per-word state and fills
 * the header with the word, pronunciation, meanings and favorite icon. Callback objects hold this
 * layout and call back into its package-visible methods, such as showNetworkMeaning,
 * showArWikipedia and saveTransHistory. onClick folds and unfolds modules and keeps the expand-all
 * bar in step through shared flags. A show method must run before any click, because the clicks
 * read mode, type and the source objects.
 */
package com.baidu.dict.internal.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.dict.internal.util.PlaybackListener;
import com.baidu.dict.internal.util.SoundPlayer;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictAndTransHistoryDao;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.TransResult;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.rp.lib.http.HttpRequester;
import com.baidu.rp.lib.http.RequestCallback;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.NetworkUtil;
import com.baidu.rp.lib.util.SettingsPrefs;
import com.baidu.rp.lib.widget.BounceScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 词典，历史记录，单词本的单词详情页展示
 *
 */
public class DictWordDetailLayout extends LinearLayout implements
		View.OnClickListener, View.OnTouchListener {

	/** 详情页的数据来源模式 */
	private static final int MODE_HISTORY = 1;
	/**
	 * Values for mode, which picks whether history, dictionary or transResult supplies the word;
	 * onClick, loadWikipedia, updateLanguages and shownQuery all branch on it.
	 */
	private static final int MODE_DICT = 2;
	static final int MODE_TRANS = 3;
	/**
	 * Set only by showHistory. In MODE_HISTORY it supplies the word, the languages and the
	 * favorite flag, and the favorite click writes that flag back through historyDao.
	 */
	public DictAndTransHistory history;
	/**
	 * Set by showDictionary; the sound click also reads it whenever mode is not MODE_HISTORY.
	 */
	Dictionary dictionary;
	TransResult transResult;
	/**
	 * Page kind, compared with the *_type strings below; resetViews and the favorite click call
	 * equals on it, so every show method must be given a non-null value.
	 */
	private String type;

	/** 网络模块布局 */
	private LinearLayout net_module_ly;

	/** 维基百科模块布局 */
	LinearLayout dict_wikipedia_module_ly;

	/** 释义加载不出来时的布局 */
	private LinearLayout dict_see_more_tv;

	/** 网络未连接布局 */
	private LinearLayout dict_no_network_ly;

	/** 全部展开/收起栏布局 */
	LinearLayout dict_collapse_all_ly;

	/** 全部展开/收起时图标的变换 */
	private ImageView dict_collapse_all_icon_iv;

	/** 全部展开 与 收起 的文字 */
	private TextView dict_collapse_all_tv;

	/** 单词栏的单词 */
	private TextView dict_word_result_word_tv;

	/** 收藏图标 */
	private ImageView dict_word_result_favorite_iv;

	/** 发音图标 */
	private ImageView dict_word_result_word_en_sound_iv;

	/** 发音悬浮框靠近发音图标的文字标签 */
	private TextView dict_word_result_word_en_pronuce_tv;

	/** 单词的意思 */
	private TextView dict_word_result_word_mean_tv;

	/** 单词的词性的布局 */
	private LinearLayout dict_word_result_word_mean_lv;

	/** 返回按钮 */
	private ImageView dict_word_detail_back_iv;

	/** 转到Android的Settings */
	private TextView dict_goto_network_settins_tv;

	/** 网络未连接时网络解释图片引导标志  */
	private ImageView dict_see_more_icon_iv;
	/**
	 * Holds the pronunciation row; visible for history and dictionary pages, gone for
	 * translations.
	 */
	private LinearLayout pronounce_layout;

	/**
	 * Inflates meaning rows with a null parent, so parent.addView gives them the parent's default
	 * layout params.
	 */
	private LayoutInflater layoutInflater;

	/**
	 * Created once in bindViews; dictionaryDao is also handed to every HighlightTextUtil call.
	 */
	DictionaryDao dictionaryDao;
	DictAndTransHistoryDao historyDao;
	private WordsnoteDao wordsnoteDao;

	/**
	 * Read only by the collapse-all branch of onClick; this file never assigns it beyond its
	 * initial false, so the translation module is folded there only when other code sets it.
	 */
	boolean translateExpanded = false;
	/** 在线图片 */
	ImageView online_image;
	LinearLayout dict_online_image_content_ly;
	ImageView dict_online_image_icon;
	LinearLayout dict_online_image_ly;
	TextView dict_see_more_images;
	/** 判断网络图片区域是否展开 */
	boolean onlineImageExpanded = false;

	/**
	 * Static, so one requester is shared by every instance; AppHelper.setupRequester is applied to
	 * it before each backend request.
	 */
	static HttpRequester networkClient = new HttpRequester();

	private String sourceLang;
	private String targetLang;

	/**
	 * Built by initLoaders on every show call; loadOnlineImage needs all three, so it must not run
	 * before a show method.
	 */
	DisplayImageOptions imageOptions;
	ImageLoaderConfiguration imageLoaderHelper;
	ImageLoader imageLoader;

	Context context;

	/**
	 * Per-word Wikipedia state that resetViews restores. The *Loaded flags turn true once an
	 * answer arrives, even an empty one, and the module clicks do nothing until then.
	 */
	boolean wikiAraAvailable = true;
	boolean wikiEnAvailable = true;
	boolean arWikiLoaded = false;
	boolean enWikiLoaded = false;
	/**
	 * netMeaningLoaded is set by showNetworkMeaning; netPhraseLoaded is never assigned in this
	 * file beyond false. Each gates its module in the collapse-all branch.
	 */
	boolean netMeaningLoaded = false;
	boolean netPhraseLoaded = false;
	boolean wikiDetailLoaded = false;
	/** 维基百科 是否加载完成 */
	boolean translationLoaded = false;
	/** 全部展开 判断标识 */
	private boolean allExpanded = true;
	/**
	 * Source language of the last Wikipedia lookup; "en" sends it to the English wiki, any other
	 * value to the Arabic one.
	 */
	private String lastSourceLang = "";

	/** 发音结果回调 */
	private static PlaybackListener soundListener = new SoundCallback();

	/** 页面类型标识 */
	private String dictionary_type = "dictionary_type";
	private String second_inquiry_type = "second_inquiry_type";
	private String camera_type = "camera_type";
	private String wordsnote_type = "wordsnote_type";
	private String history_type = "history_type";
	/** 翻译判断类型 */
	private String TRANS_type = "TRANS_type";

	/**
	 * Receives only the back-button click; it may stay null.
	 */
	private DictWordDetailListener listener;

	LinearLayout translate_ly;
	TextView dict_translate_content_tv;
	LinearLayout dict_translate_module_ly;
	ImageView dict_translate_module_icon_iv;
	LinearLayout dict_translate_content_layout;

	/**
	 * Row and text view for the detected-language prompt; clicking the text re-runs
	 * showTranslation.
	 */
	LinearLayout trans_detected_lang_layout;
	TextView trans_detected_lang_text;

	/**
	 * One of the MODE_* values, set first thing in each show method.
	 */
	int mode;

	LinearLayout dict_network_phrase_module_ly, dict_network_meaning_module_ly;

	ImageView dict_network_phrase_module_icon_iv,
			dict_network_meaning_module_icon_iv;

	/**
	 * Network-meaning content is shown in this WebView, inside dict_network_meaning_content_ly.
	 */
	WebView dict_network_meaning_content_wv;

	TextView dict_network_phrase_content_tv;

	LinearLayout dict_wikipedia_ara_layout, dict_wikipedia_en_layout;

	/**
	 * Arabic and English Wikipedia extract text views; collapse-all checks whether they hold text
	 * before folding their sections.
	 */
	TextView dict_wikipedia_content_tv, dict_wikipedia_content_tv2;

	TextView dict_wiki_ara_view_more_text, dict_wiki_en_view_more_text;

	private LinearLayout dict_wiki_layout;

	ImageView dict_wikipedia_module_icon_iv;

	/**
	 * Its height is the visible limit that scrollIfNeeded and the translate click measure overflow
	 * against.
	 */
	BounceScrollView scrollview;

	LinearLayout dict_wikipedia_en_title_layout;

	ImageView dict_wikipedia_en_arrow_image;
	/** 网络模块 解释内容区域 */
	LinearLayout dict_network_meaning_content_ly;

	/**
	 * Raw screen x and y of the last ACTION_DOWN on a watched text view. The same array is passed
	 * to every HighlightTextUtil call, and onTouch updates it in place rather than replacing it.
	 */
	float[] touchPoint = new float[2];

	public DictWordDetailLayout(Context context) {
		// Code-side construction passes no attributes.
		this(context, null);
	}

	public DictWordDetailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Views are not looked up here because XML children are added after the constructor runs;
		// bindViews finds them on first use.
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 加载单词历史页面
	 */
	public final void showHistory(DictAndTransHistory history, String type) {
		// Fields and mode are set before bindViews and loadData because loadData branches on mode
		// and reads history.
		this.history = history;
		mode = MODE_HISTORY;
		this.type = type;
		bindViews();
		loadData();
		this.history = history;
		Logger.debug("type:" + this.type);
		// Clears the Wikipedia flags and hidden sections and restores the collapse-all bar before
		// the header is filled.
		resetViews();
		// 设置发音音标可见
		pronounce_layout.setVisibility(View.VISIBLE);
		// 设置具体释义可见
		dict_word_result_word_mean_lv.setVisibility(View.VISIBLE);
		// 设置单词栏的单词
		dict_word_result_word_tv.setText(history.getTransContent());

		/**
		 * 根据历史记录的收藏状态设置收藏图标
		 */
		if (history.getIsFavorite() == 0) {
			dict_word_result_favorite_iv
					.setImageResource(R.drawable.ic_no_favorite);
		} else {
			dict_word_result_favorite_iv
					.setImageResource(R.drawable.ic_favorited);
		}

		// Pronunciation comes from the dictionary table, looked up by the history text. A missing
		// record or an empty value clears the label so the previous word's pronunciation does not
		// linger.
		Dictionary dictionary = dictionaryDao.getDictionaryByWord(history
				.getTransContent());
		if (dictionary != null && !TextUtils.isEmpty(dictionary.getPro())) {
			dict_word_result_word_en_pronuce_tv.setText(dictionary.getPro());
		} else {
			dict_word_result_word_en_pronuce_tv.setText("");
		}

		/**
		 * 设置单词的具体释义
		 */
		if ("en".equals(history.getSourceLanguage())) {
			dict_word_result_word_mean_lv.removeAllViews();
			fillMeanings(dict_word_result_word_mean_lv, dictionary, true);
		} else {
			dict_word_result_word_mean_lv.removeAllViews();
			// removeAllViews also detached the plain meaning text view, so it is added back before
			// it is filled.
			dict_word_result_word_mean_lv.addView(dict_word_result_word_mean_tv);
			LinearLayout power_by_layot = (LinearLayout) layoutInflater
					.inflate(R.layout.power_by, null);
			dict_word_result_word_mean_lv.addView(power_by_layot);
			HighlightTextUtil.setHighlightText(
					dict_word_result_word_mean_tv, history.getSampleMean(),
					dictionaryDao,touchPoint);
		}

		// Plays the word automatically only when the online-pronunciation switch is on.
		if (SettingsPrefs.getSwitch(getContext(), "onlinePronuciation")) {
			playSound(history.getTransContent(), history.getSourceLanguage());
		}

		// Image loading settings are prepared here, after the page is filled, and before any
		// callback loads an online image.
		initLoaders();
		// History pages always allow favoriting.
		setFavoriteEnabled(true);
	}

	/**
	 * 加载单词词典查询页面（以及更多的网络释义页面）
	 */
	public final void showDictionary(Dictionary dictionary,
			boolean isFavoriteEnable,String type) {
		this.dictionary = dictionary;
		mode = MODE_DICT;
		this.type = type;
		bindViews();
		loadData();
		Logger.debug("type:" + this.type);
		this.dictionary = dictionary;
		resetViews();
		// 设置发音音标可见
		pronounce_layout.setVisibility(View.VISIBLE);
		// 设置具体释义可见
		dict_word_result_word_mean_lv.setVisibility(View.VISIBLE);
		// 设置单词栏的单词

		if (dictionary.getDirection() == Dictionary.DIRECTION_EN_ARA) {
			dict_word_result_word_tv.setText(dictionary.getWord());
		} else {
			dict_word_result_word_tv.setText(dictionary.getWord2());
		}

		dict_network_meaning_module_ly.setVisibility(View.VISIBLE);
		pronounce_layout.setVisibility(View.VISIBLE);
		dict_word_result_word_mean_lv.setVisibility(View.VISIBLE);
		dict_word_result_word_en_pronuce_tv.setVisibility(View.VISIBLE);

		if (TextUtils.isEmpty(dictionary.getPro())) {
			dict_word_result_word_en_pronuce_tv.setText("");
		} else {
			dict_word_result_word_en_pronuce_tv.setText(dictionary.getPro());
		}

		// Same split as in showHistory, but the non-English text comes from getTransMean.
		if ("en".equals(dictionary.getSourceLanguage())) {
			dict_word_result_word_mean_lv.removeAllViews();
			fillMeanings(dict_word_result_word_mean_lv, dictionary, true);
		} else {
			dict_word_result_word_mean_lv.removeAllViews();
			dict_word_result_word_mean_lv.addView(dict_word_result_word_mean_tv);
			LinearLayout power_by_layot = (LinearLayout) layoutInflater
					.inflate(R.layout.power_by, null);
			dict_word_result_word_mean_lv.addView(power_by_layot);
			HighlightTextUtil.setHighlightText(
					dict_word_result_word_mean_tv, dictionary.getTransMean(),
					dictionaryDao,touchPoint);
		}
		/**
		 * 检查当前词典的收藏状态
		 */
		boolean collect = wordsnoteDao.isFavorited(dictionary);
		if (collect) {
			dictionary.setFavorite(1);
		} else {
			dictionary.setFavorite(0);
		}

		if (dictionary.getFavorite() == 0) {
			dict_word_result_favorite_iv
					.setImageResource(R.drawable.ic_no_favorite);
		} else {
			dict_word_result_favorite_iv
					.setImageResource(R.drawable.ic_favorited);
		}
		if (SettingsPrefs.getSwitch(getContext(), "onlinePronuciation")) {
			// Pronunciation always uses getWord with the record's source language, whichever field
			// the header shows.
			playSound(dictionary.getWord(), dictionary.getSourceLanguage());
		}

		initLoaders();

		// Callers decide whether the favorite icon reacts to taps on dictionary pages.
		setFavoriteEnabled(isFavoriteEnable);
	}

	/**
	 * 加载单词翻译页面
	 */
	public final void showTranslation(TransResult transResult,
			boolean isFavoriteEnable,String type) {
		this.transResult = transResult;
		mode = MODE_TRANS;
		this.type = type;
		bindViews();
		loadData();
		resetViews();
		// 设置单词栏的单词
		dict_word_result_word_tv.setText(transResult.getQuery());
		// 单词栏的发音和具体释义隐藏
		pronounce_layout.setVisibility(View.GONE);
		dict_word_result_word_mean_lv.setVisibility(View.GONE);

		/**
		 * 检查当前翻译的收藏状态
		 */
		boolean collect = wordsnoteDao.isFavorited(transResult);
		if (collect) {
			dict_word_result_favorite_iv
					.setImageResource(R.drawable.ic_favorited);
		} else {
			dict_word_result_favorite_iv
					.setImageResource(R.drawable.ic_no_favorite);
		}

		initLoaders();
		setFavoriteEnabled(isFavoriteEnable);
	}

	/**
	 * 初始化图片加载的相关参数
	 */
	private void initLoaders() {
		// Images are cached in memory and on disk, wait 200 ms before loading, keep the old bitmap
		// while loading and are stretched to the view size.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).resetViewBeforeLoading(false)
				.cacheOnDisk(true).delayBeforeLoading(200)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		imageLoaderHelper = ImageLoaderConfiguration.createDefault(context);
		// The loader is a process-wide singleton; loadOnlineImage applies imageLoaderHelper to it
		// before each display.
		imageLoader = ImageLoader.getInstance();
	}

	private void setFavoriteEnabled(boolean enabled) {
		// bindViews is guarded by viewsBound, so calling it here costs nothing once views are
		// bound.
		bindViews();
		dict_word_result_favorite_iv.setEnabled(enabled);
	}

	/**
	 * 初始化设置界面
	 */
	private void resetViews() {
		// Clears the Wikipedia state so the module clicks wait for this word's answers instead of
		// acting on the previous word's.
		wikiAraAvailable = true;
		wikiEnAvailable = true;
		arWikiLoaded = false;
		enWikiLoaded = false;
		AppHelper.applyWordFont(dict_word_result_word_tv);
		dict_word_result_word_tv.setFocusable(true);
		dict_word_result_word_tv.setFocusableInTouchMode(true);
		dict_word_result_word_tv.requestFocus();
		dict_wikipedia_ara_layout.setVisibility(View.GONE);
		dict_wikipedia_en_layout.setVisibility(View.GONE);
		// Word-note pages keep the favorite icon's space but hide it (INVISIBLE); every other page
		// shows it.
		if (type.equals(wordsnote_type)) {
			dict_word_result_favorite_iv.setVisibility(View.INVISIBLE);
		} else {
			dict_word_result_favorite_iv.setVisibility(View.VISIBLE);
		}

		// The bar starts in the "collapse all" state, matching allExpanded = true.
		dict_collapse_all_icon_iv.setImageResource(R.drawable.ic_arrow_u);
		dict_collapse_all_tv.setText(getContext().getString(
				R.string.dict_collapse_all));
		allExpanded = true;
	}

	/**
	 * 填充数据进单词的意思布局
	 *
	 * @param parent
	 *            单词释义的布局view
	 * @param dictionary
	 *            单词数据类
	 */
	void fillMeanings(LinearLayout parent, Dictionary dictionary,
			boolean expand) {
		// Expects an object with an "explain" array. Each explain has an optional "pos" and a
		// "trans" array; each trans has "means" objects with num, div and content, and "phrases"
		// objects with an "en" string and an "ara" array. On a JSONException the stack trace is
		// printed and rows already added stay.
		String jsonMean = dictionary.getMean();
		Logger.info("jsonMean--" + jsonMean);
		try {
			JSONObject root = new JSONObject(jsonMean);
			/** m_count为词典单词释义的个数，作为收起和展开的判断标识 */
			int m_count = 0;
			JSONArray explains = root.optJSONArray("explain");
			int exLen = explains == null ? 0 : explains.length();
			for (int i = 0; i < exLen; i++) {
				JSONObject explain = explains.optJSONObject(i);
				if (explain == null) {
					continue;
				}
				// ==========词性填充==========
				String pos = explain.isNull("pos") ? null : explain
						.optString("pos");
				if (!TextUtils.isEmpty(pos)) {
					// Part-of-speech headers are drawn only in the expand-true pass.
					if (expand) {
						LinearLayout sLayout = (LinearLayout) layoutInflater
								.inflate(R.layout.word_mean_chart_pos, null);
						TextView dictPosTV = (TextView) sLayout
								.findViewById(R.id.word_mean_chart_pos_tv);
						AppHelper.applyTypeface(dictPosTV);
						dictPosTV.setText(pos);
						parent.addView(sLayout);
					}
				}

				JSONArray trans = explain.optJSONArray("trans");
				int len = trans == null ? 0 : trans.length();
				// Numbers the trans entries within one explain. A div header decrements it after
				// the entry's label is built, so the next entry repeats the number. Example:
				// entries labelled (1), then (2) with a div, then (2) again.
				int wordIndex = 0;
				for (int j = 0; j < len; j++) {
					wordIndex++;
					StringBuilder sb = new StringBuilder();
					JSONObject obj = trans.optJSONObject(j);
					if (obj == null) {
						continue;
					}

					// ==========小标题数字填充==========
					if (len > 1) {
						sb.append("(").append(wordIndex).append(")");
					}

					// Turns false at the first mean without a num, and is not reset for later
					// means of the same entry, so those later means also get the weighted content
					// width.
					boolean big_lab = true;
					// ==========该类词性下，单词具体的译文简短词意填充==========
					JSONArray means = obj.optJSONArray("means");
					int mLen = means == null ? 0 : means.length();
					for (int k = 0; k < mLen; k++) {
						m_count++;

						// For example, with three entries of three means each and expand true, the
						// counter reaches 8 at the third entry's second mean. That entry's phrases
						// and all later entries are then skipped because of the return below.
						boolean doit = expand ? m_count < 8 : m_count >= 8;
						if (doit) {
							LinearLayout mLayout = (LinearLayout) layoutInflater
									.inflate(R.layout.word_mean_chart_word,
											null);
							JSONObject meanObj = means.optJSONObject(k);

							TextView dictWordTV = (TextView) mLayout
									.findViewById(R.id.word_mean_chart_big);
							// 释义首个大标签填充数字
							if (k == 0) {
								AppHelper.applyTypeface(dictWordTV);

								dictWordTV.setText(sb);
							}
							// A lone entry with a lone mean needs no label column, so the label
							// view is removed from the layout.
							if (len == 1 && mLen == 1) {
								dictWordTV.setVisibility(View.GONE);
							}

							// ==========具体释义的数字填充==========
							String num = meanObj.optString("num");
							if (!TextUtils.isEmpty(num)) {
								TextView dictContentTV = (TextView) mLayout
										.findViewById(R.id.word_mean_chart_small);
								AppHelper
										.applyTypeface(dictContentTV);
								dictContentTV.setText(num);
							} else {
								big_lab = false;
								TextView dictContentTV = (TextView) mLayout
										.findViewById(R.id.word_mean_chart_small);
								dictContentTV.setVisibility(View.GONE);
							}

							// ==========div 标题填充==========
							String div = meanObj.optString("div");
							if (!TextUtils.isEmpty(div)) {
								// The div text becomes a header row placed before this mean's row.
								wordIndex--;
								LinearLayout sLayout = (LinearLayout) layoutInflater
										.inflate(R.layout.word_mean_chart_pos,
												null);
								TextView dictPosTV = (TextView) sLayout
										.findViewById(R.id.word_mean_chart_pos_tv);
								AppHelper
										.applyTypeface(dictPosTV);
								dictPosTV.setText(div);
								parent.addView(sLayout);
							}

							// ==========释义解释填充==========
							String content = meanObj.optString("content");
							// The mean row is added only when it has content; a row with just a
							// num is dropped, though a div header above it is still added.
							if (!TextUtils.isEmpty(content)) {
								TextView dictContentTV = (TextView) mLayout
										.findViewById(R.id.word_mean_chart_mean);
								dictContentTV.setOnTouchListener(this);
								AppHelper
										.applyTypeface(dictContentTV);
								// 如果释义的数字标签为空则释义文本按权重设置宽度
								if (!big_lab) {
									LinearLayout.LayoutParams mLayoutParam = new LinearLayout.LayoutParams(
											0, ViewGroup.LayoutParams.WRAP_CONTENT,
											8);
									dictContentTV
											.setLayoutParams(mLayoutParam);
								}
								HighlightTextUtil.setHighlightText(dictContentTV,
										content, dictionaryDao ,touchPoint);
								parent.addView(mLayout);
							}
						} else {
							// In the expand-true pass the 8th mean turns into a "more" row whose
							// listener gets the parent and dictionary; in the expand-false pass
							// means 1 to 7 are skipped.
							if (expand) { // 收起状态-->添加查看更多
								RelativeLayout expandLayout = (RelativeLayout) layoutInflater
										.inflate(
												R.layout.word_mean_chart_expand,
												null);
								TextView tv = (TextView) expandLayout
										.findViewById(R.id.word_mean_chart_expand_tv);
								TextView source = (TextView) expandLayout
										.findViewById(R.id.dict_source);

								AppHelper
										.applyTypeface(tv);
								tv.setBackgroundResource(R.drawable.mean_expand);
								tv.setOnClickListener(new MeanExpandClickListener(
										this, tv, source, parent, dictionary));
								Logger.debug("tv:" + tv.getText());
								parent.addView(expandLayout);
								// Ends the whole parse, so the closing row below is not added in
								// this case.
								return;
							}
						}
					}

					// ==========例句填充==========
					JSONArray phrases = obj.optJSONArray("phrases");
					int pLen = phrases == null ? 0 : phrases.length();

					if (pLen != 0) {
						LinearLayout sLayout = (LinearLayout) layoutInflater
								.inflate(R.layout.word_mean_chart_pos, null);
						TextView dictPosTV = (TextView) sLayout
								.findViewById(R.id.word_mean_chart_pos_tv);
						dictPosTV.setText("");
						parent.addView(sLayout);
					}

					// Multiple "ara" items are numbered and split by newlines: ["a","b"] gives
					// "(1)a\n(2)b", while ["a"] gives "a".
					for (int k = 0; k < pLen; k++) {
						LinearLayout pLayout = (LinearLayout) layoutInflater
								.inflate(R.layout.word_mean_chart_phrase, null);
						JSONObject phraseObj = phrases.optJSONObject(k);

						String pEn = phraseObj.optString("en");
						JSONArray phraseTrans = phraseObj.optJSONArray("ara");
						int ptLen = phraseTrans == null ? 0 : phraseTrans
								.length();
						StringBuilder stringBuilder = new StringBuilder();
						for (int l = 0; l < ptLen; l++) {
							if (ptLen > 1) {
								stringBuilder.append("(").append(l + 1)
										.append(")");
							}
							stringBuilder.append(phraseTrans.optString(l));
							if (ptLen > 1 && l < ptLen - 1) {
								stringBuilder.append("\n");
							}
						}

						String pAra = stringBuilder.toString();

						// The "en" text goes into the view with id word_mean_chart_ara, and the
						// joined "ara" text below goes into word_mean_chart_en.
						if (!TextUtils.isEmpty(pEn)) {
							TextView pText = (TextView) pLayout
									.findViewById(R.id.word_mean_chart_ara);
							AppHelper
									.applyTypeface(pText);
							pText.setOnTouchListener(this);
							pText.setText(pEn);
							HighlightTextUtil
									.setHighlightText(pText, pText.getText().toString(),
											dictionaryDao ,touchPoint);
						}

						if (!TextUtils.isEmpty(pAra)) {
							TextView pText = (TextView) pLayout
									.findViewById(R.id.word_mean_chart_en);
							AppHelper
									.applyTypeface(pText);
							pText.setOnTouchListener(this);
							pText.setText(pAra);
							HighlightTextUtil
									.setHighlightText(pText, pText.getText().toString(),
											dictionaryDao ,touchPoint);
						}
						parent.addView(pLayout);
					}
				}
			}
			// 展开状态，单词具体释义线性布局中设置收起按钮
			if (m_count >= 8) {
				RelativeLayout expandLayout = (RelativeLayout) layoutInflater
						.inflate(R.layout.word_mean_chart_expand, null);
				TextView tv = (TextView) expandLayout
						.findViewById(R.id.word_mean_chart_expand_tv);
				TextView source = (TextView) expandLayout
						.findViewById(R.id.dict_source);

				AppHelper.applyTypeface(tv);
				tv.setBackgroundResource(R.drawable.mean_fold);
				tv.setOnClickListener(new MeanFoldClickListener(this, tv,
						source, parent, dictionary));
				parent.addView(expandLayout);
			} else {
				RelativeLayout expandLayout = (RelativeLayout) layoutInflater
						.inflate(R.layout.word_mean_chart_expand, null);
				TextView tv = (TextView) expandLayout
						.findViewById(R.id.word_mean_chart_expand_tv);
				tv.setVisibility(View.INVISIBLE);
				parent.addView(expandLayout);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 控制内容的显示和隐藏
	 *
	 * @param contents
	 * @param icon
	 */
	private static void toggleVisibility(View contents, ImageView icon) {
		// Only VISIBLE counts as open; INVISIBLE and GONE both open the content and show the up
		// arrow.
		if (contents.getVisibility() == View.VISIBLE) {
			contents.setVisibility(View.GONE);
			icon.setImageResource(R.drawable.ic_arrow_d);
		} else {
			contents.setVisibility(View.VISIBLE);
			icon.setImageResource(R.drawable.ic_arrow_u);
		}
	}

	/**
	 * 单个模块展开或收起后，根据各模块的显示状态更新全部展开/收起栏
	 */
	private void updateExpandAllIcon() {
		// All six content views visible makes the bar read "collapse all"; all six GONE makes it
		// read "expand all". Any mix, or an INVISIBLE view, leaves the bar as it was.
		if (dict_network_meaning_content_wv.getVisibility() == View.VISIBLE
				&& dict_wikipedia_ara_layout.getVisibility() == View.VISIBLE
				&& dict_wikipedia_en_layout.getVisibility() == View.VISIBLE
				&& dict_network_phrase_content_tv.getVisibility() == View.VISIBLE
				&& dict_translate_content_layout.getVisibility() == View.VISIBLE
				&& dict_online_image_content_ly.getVisibility() == View.VISIBLE) {
			dict_collapse_all_icon_iv.setImageResource(R.drawable.ic_arrow_u);
			dict_collapse_all_tv.setText(R.string.dict_collapse_all);
		} else if (dict_network_meaning_content_wv.getVisibility() == View.GONE
				&& dict_wikipedia_ara_layout.getVisibility() == View.GONE
				&& dict_wikipedia_en_layout.getVisibility() == View.GONE
				&& dict_network_phrase_content_tv.getVisibility() == View.GONE
				&& dict_translate_content_layout.getVisibility() == View.GONE
				&& dict_online_image_content_ly.getVisibility() == View.GONE) {
			dict_collapse_all_icon_iv.setImageResource(R.drawable.ic_arrow_d);
			dict_collapse_all_tv.setText(R.string.dict_expand_all);
		}
	}

	/**
	 * 内容自适应屏幕滑动
	 *
	 * @param boundsView
	 *            对应模块的view
	 * @param otherView
	 *            其他可能影响本模块滑动的view
	 */
	private void scrollIfNeeded(View boundsView, View otherView) {
		// Overflow test: the bounds view's bottom, plus its measured height, plus the content's
		// height. Example: 900 + 300 + 400 = 1600, which is more than a 1200 scroll view, so a
		// WikiScrollRunnable is posted after 100 ms, but only if the content is visible.
		float lb = boundsView.getBottom();
		int lh = boundsView.getMeasuredHeight();

		int vh = otherView.getHeight();
		int scrollH = lh + vh;
		float sLayoutBottoTotal = lb + scrollH;
		int scrollHeight = scrollview.getHeight();
		Logger.debug("setscroll:" + lb + "--" + scrollH + "--scroll:" + scrollHeight);
		if (sLayoutBottoTotal > scrollHeight) {
			if (otherView.getVisibility() == View.VISIBLE) {
				Logger.debug("scroll:" + otherView.getHeight());
				handler.postDelayed(new WikiScrollRunnable(
						this), 100);
			}
		}
	}

	/**
	 * 模块收起和展开时，其左侧的箭头变换
	 *
	 * @param arrowResId
	 *            箭头标识
	 * @param textResId
	 *            收起或者展开文字标识
	 */
	private void setArrowIcons(int arrowResId, int textResId) {
		// Collapse-all sets every module arrow and the bar together, whether or not each module
		// was loaded.
		dict_wikipedia_module_icon_iv.setImageResource(arrowResId);
		dict_wikipedia_en_arrow_image.setImageResource(arrowResId);
		dict_network_meaning_module_icon_iv.setImageResource(arrowResId);
		dict_network_phrase_module_icon_iv.setImageResource(arrowResId);
		dict_translate_module_icon_iv.setImageResource(arrowResId);
		dict_online_image_icon.setImageResource(arrowResId);
		dict_collapse_all_icon_iv.setImageResource(arrowResId);
		dict_collapse_all_tv.setText(getContext()
				.getString(textResId));
	}

	@Override
	public void onClick(View v) {
		boolean collect;
		int favorite;
		switch (v.getId()) {
		// 点击图片的更多图片按钮跳转到网络图片界面
		case R.id.dict_see_more_images:
			// Opens an external image search for the URL-encoded headword in whatever app handles
			// ACTION_VIEW.
			String uri = "http://image.search.example/s?tn=YOUR_TN_ID&ie=utf-8&wd="
					+ Uri.encode(dict_word_result_word_tv.getText()
							.toString())
					+ "&req_prod=image_eg&input_t=1336";
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(uri));
			context.startActivity(intent);
			break;

		case R.id.dict_online_image_ly:
			// Each module toggle logs an analytics event through StatService, then updates the
			// arrow, the bar and the header background.
			com.baidu.mobstat.StatService.onEvent(getContext(),
					"dict_click_imagedict", "【词典】点击详细页的图片 ");
			toggleVisibility(dict_online_image_content_ly, dict_online_image_icon);
			updateExpandAllIcon();
			updateBackground(dict_online_image_ly,
					dict_online_image_content_ly);

			break;

		case R.id.dict_translate_module_ly:
			com.baidu.mobstat.StatService.onEvent(getContext(),
					"dict_click_translation", "【词典】点击详细页的翻译结果框");

			toggleVisibility(dict_translate_content_layout,
					dict_translate_module_icon_iv);
			updateExpandAllIcon();
			updateBackground(dict_translate_module_ly,
					dict_translate_content_layout);
			// The same overflow test as scrollIfNeeded, written inline for the translation module:
			// its container's bottom, plus the header's measured height, plus the content's
			// height, compared with the scroll view's height.
			float translatelb = translate_ly.getBottom();// 获取底部的Y轴坐标
			int translatelh = dict_translate_module_ly.getMeasuredHeight();// 获取测量高度
			int translatevh = dict_translate_content_layout.getHeight();// 获取高度
			int translateH = translatelh + translatevh;
			float translatelbtotal = translatelb + translateH;
			int scrollHeight = scrollview.getHeight();// scrollview的高度
			if (translatelbtotal > scrollHeight) {
				if (dict_translate_content_layout.getVisibility() == View.VISIBLE) {
					Logger.debug("scroll:"
							+ dict_translate_content_layout.getHeight());
					handler.postDelayed(new TranslateScrollRunnable(
							this), 100);
				}
			}

			break;
		// 详细界面返回上一个界面
		case R.id.dict_word_detail_back_iv:
			// Back is left entirely to the listener; with none set the tap does nothing.
			if (listener != null) {
				listener.onViewClick(v.getId());
			}
			break;
		// 点击单词的收藏图标，加入或移出单词本
		case R.id.dict_word_result_favorite_iv:
			Logger.debug("type:" + type);
			// History pages toggle through the history entry. The new flag is written back to the
			// history row, and only this path shows a toast.
			if (type.equals(history_type)) {
				collect = wordsnoteDao.isFavorited(history);
				if (!collect) {
					com.baidu.mobstat.StatService.onEvent(getContext(),
							"dict_add_word", "【词典】把单词加入单词本");
					Toast.makeText(getContext(),
							getContext().getString(R.string.word_added),
							Toast.LENGTH_SHORT).show();
					dict_word_result_favorite_iv
							.setImageResource(R.drawable.ic_favorited);
					wordsnoteDao.insertWordnoteByHistory(history);
					favorite = 1;
				} else {
					com.baidu.mobstat.StatService.onEvent(getContext(),
							"dict_notadd_word", "【词典】取消已加入单词本的词");
					Toast.makeText(getContext(),
							getContext().getString(R.string.word_deleted),
							Toast.LENGTH_SHORT).show();
					dict_word_result_favorite_iv
							.setImageResource(R.drawable.ic_no_favorite);
					wordsnoteDao.deleteWordnoteByHistory(history);
					favorite = 0;
				}
				history.setIsFavorite(favorite);
				historyDao.update(history);
			} else if (type.equals(dictionary_type)
					|| type.equals(second_inquiry_type)) {
				DictAndTransHistory history = new DictAndTransHistory();
				history.setHistoryDateTime(String.valueOf(new Date().getTime()));
				history.setHistoryType("dictionary");
				history.setSourceLanguage(dictionary.getSourceLanguage());
				history.setTargetLanguage(dictionary.getTargetLanguage());
				history.setTransContent(dictionary.getWord());
				history.setSampleMean(dictionary.getTransMean());
				if (wordsnoteDao.isFavorited(dictionary)) {
					history.setIsFavorite(1);
				} else {
					history.setIsFavorite(0);
				}
				if (history.getIsFavorite() == 0) {
					dict_word_result_favorite_iv
							.setImageResource(R.drawable.ic_favorited);
					wordsnoteDao.insertWordnoteByHistory(history);
					favorite = 1;
				} else {
					dict_word_result_favorite_iv
							.setImageResource(R.drawable.ic_no_favorite);
					wordsnoteDao.deleteWordnoteByHistory(history);
					favorite = 0;
				}
				history.setIsFavorite(favorite);
				if (type.equals(dictionary_type)) {
					historyDao.updateWords(history);
				}
				this.dictionary.setFavorite(favorite);
			} else if (type.equals(camera_type)) {
				Wordsnote wordsnote = new Wordsnote();
				wordsnote.setDictType("dictionary");
				wordsnote.setSampleMean(history.getSampleMean());
				wordsnote.setSourceLanguage(history.getSourceLanguage());
				wordsnote.setTargetLanguage(history.getTargetLanguage());
				wordsnote.setWordnote(history.getTransContent());
				wordsnote.setFavoriteDateTime(new Date().getTime() + "");
				if (wordsnoteDao.isWordnoteExist(wordsnote)) {
					dict_word_result_favorite_iv
							.setImageResource(R.drawable.ic_no_favorite);
					wordsnoteDao
							.deleteWordnoteByWordDictTypeSocrceTarget(wordsnote);
				} else {
					dict_word_result_favorite_iv
							.setImageResource(R.drawable.ic_favorited);
					wordsnoteDao.insert(wordsnote);
				}
			} else if (type.equals(TRANS_type)) {
				Wordsnote wordsnote = new Wordsnote();
				wordsnote.setDictType("translate");
				wordsnote.setWordnote(transResult.getQuery());
				wordsnote.setSampleMean(transResult.getResult());
				wordsnote.setSourceLanguage(transResult.getOldFrom());
				wordsnote.setTargetLanguage(transResult.getOldTo());
				wordsnote.setFavoriteDateTime(new Date().getTime() + "");
				if (wordsnoteDao.isWordnoteExist(wordsnote)) {
					dict_word_result_favorite_iv
							.setImageResource(R.drawable.ic_no_favorite);
					wordsnoteDao
							.deleteWordnoteByWordDictTypeSocrceTarget(wordsnote);
				} else {
					dict_word_result_favorite_iv
							.setImageResource(R.drawable.ic_favorited);
					wordsnoteDao.insert(wordsnote);
				}
			}
			break;

		// 详情页面点击发音
		case R.id.dict_word_result_word_en_sound_iv:
			com.baidu.mobstat.StatService.onEvent(getContext(),
					"dict_click_sound", "【词典】点击发音按钮");
			Logger.debug("type:" + type);
			// Any mode other than MODE_HISTORY takes the word and language from dictionary.
			if (mode == MODE_HISTORY) {
				playSound(history.getTransContent(), history.getSourceLanguage());
			} else {
				playSound(dictionary.getWord(), dictionary.getSourceLanguage());
			}
			break;

		// 点击加载网络释义
		case R.id.dict_see_more_tv:
			// Runs the same four lookups as loadData's automatic branch, then swaps the prompt for
			// the network module; with no network the no-network row is shown instead.
			if (NetworkUtil.isNetworkAvailable(getContext())) {
				if (mode == MODE_TRANS) {
					requestNetworkMeaning(transResult.getQuery(),
							transResult.getOldFrom(), transResult.getOldTo());
					requestNetMeans(transResult.getQuery(),
							transResult.getOldFrom(), transResult.getOldTo());
					loadWikipedia(transResult.getQuery());
					requestTranslation(transResult.getQuery(),
							transResult.getOldFrom(), transResult.getOldTo());
				} else if (mode == MODE_HISTORY) {
					updateLanguages();
					requestNetworkMeaning(history.getTransContent(), sourceLang,
							targetLang);
					requestNetMeans(history.getTransContent(), sourceLang,
							targetLang);
					final Dictionary dict = dictionaryDao
							.getDictionaryByWord(history.getTransContent());
					// A translation kept in the history has no dictionary record.
					final String word = dict == null ? history.getTransContent() : dict.getWord();
					loadWikipedia(word);
					requestTranslation(word, sourceLang, targetLang);
				} else {
					updateLanguages();
					requestNetworkMeaning(dictionary.getWord(), sourceLang,
							targetLang);
					requestNetMeans(dictionary.getWord(), sourceLang,
							targetLang);
					loadWikipedia(dictionary.getWord());
					requestTranslation(dictionary.getWord(), sourceLang,
							targetLang);
				}
				dict_see_more_tv.setVisibility(View.GONE);
				net_module_ly.setVisibility(View.VISIBLE);
				dict_no_network_ly.setVisibility(View.GONE);
			} else {
				dict_no_network_ly.setVisibility(View.VISIBLE);
				dict_see_more_tv.setVisibility(View.GONE);
				net_module_ly.setVisibility(View.GONE);
			}

			break;

		// 网络未连接时转到系统的设置界面
		case R.id.dict_goto_network_settins_tv:
			Intent gotIntent;
			// Devices above API 10 open the general settings screen; older ones open the wireless
			// settings activity by component name.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				gotIntent = new Intent(Settings.ACTION_SETTINGS);
			} else {
				gotIntent = new Intent();
				ComponentName comp = new ComponentName("com.android.settings",
						"com.android.settings.WirelessSettings");
				gotIntent.setComponent(comp);
				gotIntent.setAction(Intent.ACTION_VIEW);
			}
			getContext().startActivity(gotIntent);
			break;
		// 全部展开或者收起
		case R.id.dict_collapse_all_ly:
			// allExpanded holds the state before this click. Each module is folded or unfolded
			// only if its loaded flag is set, and the flag is flipped at the end.
			if (allExpanded) {
				com.baidu.mobstat.StatService.onEvent(getContext(),
						"dict_fold_all", "【词典】收起全部网络释义");
			} else {
				com.baidu.mobstat.StatService.onEvent(getContext(),
						"dict_unfold_all", "【词典】展开全部网络释义");
			}

			if (netMeaningLoaded) { // 网络解释
				if (allExpanded) {
					dict_network_meaning_content_ly.setVisibility(View.GONE);
					dict_network_meaning_content_wv.setVisibility(View.GONE);
				} else {
					dict_network_meaning_module_ly.setVisibility(View.VISIBLE);
					dict_network_meaning_content_ly
							.setVisibility(View.VISIBLE);
					dict_network_meaning_content_wv
							.setVisibility(View.VISIBLE);
				}
			}

			if (netPhraseLoaded) { // 网络短语
				if (allExpanded) {
					dict_network_phrase_content_tv.setVisibility(View.GONE);
				} else {
					dict_network_phrase_content_tv.setVisibility(View.VISIBLE);
				}
			}

			if (onlineImageExpanded) { // 图片区域
				if (allExpanded) {
					dict_online_image_content_ly.setVisibility(View.GONE);
					updateBackground(dict_online_image_ly,
							dict_online_image_content_ly);
				} else {
					dict_online_image_content_ly.setVisibility(View.VISIBLE);
					updateBackground(dict_online_image_ly,
							dict_online_image_content_ly);
				}
			}

			if (translateExpanded) { // 翻译
				if (allExpanded) {
					dict_translate_content_layout.setVisibility(View.GONE);
					updateBackground(dict_translate_module_ly,
							dict_translate_content_layout);
				} else {
					dict_translate_content_layout.setVisibility(View.VISIBLE);
					updateBackground(dict_translate_module_ly,
							dict_translate_content_layout);
				}
			}

			// Sections whose text view is empty are skipped, so a Wikipedia language that never
			// answered stays hidden on expand.
			if (translationLoaded) { // 维基百科
				if (allExpanded) {
					if (!TextUtils.isEmpty(dict_wikipedia_content_tv.getText())) {
						dict_wikipedia_ara_layout.setVisibility(View.GONE);
						updateBackground(dict_wikipedia_module_ly,
								dict_wikipedia_ara_layout);
					}
					if (!TextUtils
							.isEmpty(dict_wikipedia_content_tv2.getText())) {
						dict_wikipedia_en_layout.setVisibility(View.GONE);
						updateBackground(dict_wikipedia_en_title_layout,
								dict_wikipedia_en_layout);
					}
				} else {
					if (!TextUtils.isEmpty(dict_wikipedia_content_tv.getText())) {
						dict_wikipedia_ara_layout.setVisibility(View.VISIBLE);
						updateBackground(dict_wikipedia_module_ly,
								dict_wikipedia_ara_layout);
					}
					if (!TextUtils
							.isEmpty(dict_wikipedia_content_tv2.getText())) {
						dict_wikipedia_en_layout.setVisibility(View.VISIBLE);
						updateBackground(dict_wikipedia_en_title_layout,
								dict_wikipedia_en_layout);
					}
				}
			}

			// 图标箭头变换
			if (allExpanded) {
				setArrowIcons(R.drawable.ic_arrow_d,
						R.string.dict_expand_all);
			} else {
				setArrowIcons(R.drawable.ic_arrow_u,
						R.string.dict_collapse_all);
			}

			updateBackground(dict_network_meaning_module_ly,
					dict_network_meaning_content_wv);
			updateBackground(dict_network_phrase_module_ly,
					dict_network_phrase_content_tv);

			allExpanded = !allExpanded;
			// Recomputes the bar from the views' actual visibility after the flip.
			updateExpandAllIcon();
			break;

		case R.id.trans_detected_lang_text:
			// Rebuilds the whole page from the same result as a translation page with favoriting
			// enabled, which also repeats all the online requests.
			showTranslation(transResult, true, TRANS_type);
			break;

		// 网络模块 网络解释的展开或收起
		case R.id.dict_network_meaning_module_ly:
			com.baidu.mobstat.StatService.onEvent(getContext(),
					"dict_click_online explanation", "【词典】点击打开在线例句");
			// The WebView is set opposite to its container's current state before the container
			// toggles, so both end up matching.
			if (dict_network_meaning_content_ly.getVisibility() == View.VISIBLE) {
				dict_network_meaning_content_wv.setVisibility(View.GONE);
			} else {
				dict_network_meaning_content_wv.setVisibility(View.VISIBLE);
			}
			toggleVisibility(dict_network_meaning_content_ly,
					dict_network_meaning_module_icon_iv);
			updateExpandAllIcon();
			updateBackground(dict_network_meaning_module_ly,
					dict_network_meaning_content_ly);
			break;

		// 网络模块 短语序列的展开或收起
		case R.id.dict_network_phrase_module_ly:
			com.baidu.mobstat.StatService.onEvent(getContext(),
					"dict_click_sentences", "【词典】点击打开网络释义");
			toggleVisibility(dict_network_phrase_content_tv,
					dict_network_phrase_module_icon_iv);
			updateExpandAllIcon();
			updateBackground(dict_network_phrase_module_ly,
					dict_network_phrase_content_tv);
			break;

		// 维基百科的阿拉伯语模块的展开或收起
		case R.id.dict_wikipedia_module_ly:
			com.baidu.mobstat.StatService.onEvent(getContext(),
					"dict_click_wikipedia", "【词典】点击打开维基百科模块");

			// Ignored until the Arabic answer arrives. Blank text skips the toggle, but the scroll
			// check still runs.
			if (arWikiLoaded) {
				if (!LanguageCheck.isBlank(dict_wikipedia_content_tv
						.getText().toString())) {
					toggleVisibility(dict_wikipedia_ara_layout,
							dict_wikipedia_module_icon_iv);
					updateExpandAllIcon();
					updateBackground(dict_wikipedia_module_ly,
							dict_wikipedia_ara_layout);
				}
				scrollIfNeeded(dict_wiki_layout,
						dict_wikipedia_ara_layout);
			}
			break;
		case R.id.dict_wikipedia_en_title_layout:
			if (enWikiLoaded) { // 英语维基解释
				if (!LanguageCheck.isBlank(dict_wikipedia_content_tv2
						.getText().toString())) {
					toggleVisibility(dict_wikipedia_en_layout,
							dict_wikipedia_en_arrow_image);
					updateExpandAllIcon();
					updateBackground(dict_wikipedia_en_title_layout,
							dict_wikipedia_en_layout);
				}
				scrollIfNeeded(dict_wiki_layout,
						dict_wikipedia_en_layout);
			}
			break;

		default:
			break;
		}

	}

	private void loadWikipedia(String text) {
		// The source language follows the current mode.
		if (mode == MODE_HISTORY) {
			lastSourceLang = history.getSourceLanguage();
		} else if (mode == MODE_TRANS) {
			lastSourceLang = transResult.getOldFrom();
		} else {
			lastSourceLang = dictionary.getSourceLanguage();
		}

		String url_ar = "http://ar.wikipedia.org/w/api.php?";
		String url_en = "http://en.wikipedia.org/w/api.php?";

		// Each language sends two requests with separate callbacks: language links and a text
		// extract.
		if ("en".equals(lastSourceLang)) {
			Logger.debug("url  +  " + url_en + " + "
					+ buildLangLinksParams(text).toString());
			networkClient.request(url_en, buildLangLinksParams(text),
					enWikiCallback);
			networkClient.request(url_en, buildExtractParams(text),
					enExtractCallback);
		} else {
			networkClient.request(url_ar, buildLangLinksParams(text),
					arWikiCallback);
			networkClient.request(url_ar, buildExtractParams(text),
					arExtractCallback);
			Logger.debug("url  +  " + url_ar + " + "
					+ buildLangLinksParams(text).toString());
		}
	}

	/**
	 * 单词点击网络查询发音接口
	 *
	 * @param text
	 */
	private void playSound(String text, String sourceLang) {
		// Playback results go to the shared static soundListener.
		SoundPlayer.play(getContext(), text, sourceLang,
				"dict", soundListener);
	}

	/**
	 * 更新背景
	 */
	static void updateBackground(View module_ly, View content_layout) {
		// Static so the callback classes can use it. An open module header gets the top-of-list
		// background, a closed one the single-row background.
		if (content_layout.getVisibility() == View.VISIBLE) {
			module_ly.setBackgroundResource(R.drawable.list_top_opened_n);
		} else {
			module_ly.setBackgroundResource(R.drawable.list_single);
		}
	}

	private boolean viewsBound = false;

	private void bindViews() {
		// Runs once per instance and must come after the layout's children are attached. It opens
		// the DAOs, finds every view and registers this class as their click and touch listener.
		if (!viewsBound) {
			dictionaryDao = new DictionaryDao(getContext());
			historyDao = DaoMaster.getSessionInstance(getContext())
					.getDictAndTransHistoryDao();
			wordsnoteDao = DaoMaster.getSessionInstance(getContext())
					.getWordsnoteDao();

			isInEditMode();

			dict_word_result_word_en_pronuce_tv = (TextView) findViewById(R.id.dict_word_result_word_en_pronuce_tv);

			// 网络模块 解释序列
			dict_network_meaning_module_ly = (LinearLayout) findViewById(R.id.dict_network_meaning_module_ly);
			dict_network_meaning_module_icon_iv = (ImageView) findViewById(R.id.dict_network_meaning_module_icon_iv);
			dict_network_meaning_content_wv = (WebView) findViewById(R.id.dict_network_meaning_content_wv);

			dict_network_meaning_content_ly = (LinearLayout) findViewById(R.id.dict_network_meaning_content_ly);

			// 网络模块 短语序列
			dict_network_phrase_module_ly = (LinearLayout) findViewById(R.id.dict_network_phrase_module_ly);
			dict_network_phrase_module_icon_iv = (ImageView) findViewById(R.id.dict_network_phrase_module_icon_iv);
			dict_network_phrase_content_tv = (TextView) findViewById(R.id.dict_network_phrase_content_tv);

			// 维基百科查询信息相关
			dict_wiki_layout = (LinearLayout) findViewById(R.id.dict_wiki_layout);
			dict_wikipedia_module_ly = (LinearLayout) findViewById(R.id.dict_wikipedia_module_ly);
			dict_wikipedia_module_icon_iv = (ImageView) findViewById(R.id.dict_wikipedia_module_icon_iv);
			dict_wikipedia_en_title_layout = (LinearLayout) findViewById(R.id.dict_wikipedia_en_title_layout);
			dict_wikipedia_en_arrow_image = (ImageView) findViewById(R.id.dict_wikipedia_en_arrow_image);

			dict_wikipedia_ara_layout = (LinearLayout) findViewById(R.id.dict_wikipedia_ara_layout);
			dict_wikipedia_content_tv = (TextView) findViewById(R.id.dict_wikipedia_content_tv);
			dict_wiki_ara_view_more_text = (TextView) findViewById(R.id.dict_wiki_ara_view_more_text);

			dict_wikipedia_en_layout = (LinearLayout) findViewById(R.id.dict_wikipedia_en_layout);
			dict_wikipedia_content_tv2 = (TextView) findViewById(R.id.dict_wikipedia_content_tv2);
			dict_wiki_en_view_more_text = (TextView) findViewById(R.id.dict_wiki_en_view_more_text);

			// 网络模块相关控件
			net_module_ly = (LinearLayout) findViewById(R.id.dict_net_module_ly);
			dict_see_more_tv = (LinearLayout) findViewById(R.id.dict_see_more_tv);
			dict_see_more_icon_iv = (ImageView) findViewById(R.id.dict_see_more_icon_iv);
			dict_no_network_ly = (LinearLayout) findViewById(R.id.dict_no_network_ly);

			dict_collapse_all_ly = (LinearLayout) findViewById(R.id.dict_collapse_all_ly);
			dict_collapse_all_icon_iv = (ImageView) findViewById(R.id.dict_collapse_all_icon_iv);

			dict_word_result_word_tv = (TextView) findViewById(R.id.dict_word_result_word_tv);
			dict_word_result_favorite_iv = (ImageView) findViewById(R.id.dict_word_result_favorite_iv);
			dict_word_result_word_en_sound_iv = (ImageView) findViewById(R.id.dict_word_result_word_en_sound_iv);
			dict_word_result_word_en_pronuce_tv = (TextView) findViewById(R.id.dict_word_result_word_en_pronuce_tv);
			pronounce_layout = (LinearLayout) findViewById(R.id.dict_pronounce_layout);
			dict_word_result_word_mean_tv = (TextView) findViewById(R.id.dict_word_result_word_mean_tv);

			dict_word_result_word_mean_lv = (LinearLayout) findViewById(R.id.dict_word_result_word_mean_lv);

			dict_word_detail_back_iv = (ImageView) findViewById(R.id.dict_word_detail_back_iv);
			dict_goto_network_settins_tv = (TextView) findViewById(R.id.dict_goto_network_settins_tv);
			dict_collapse_all_tv = (TextView) findViewById(R.id.dict_collapse_all_tv);

			// 翻译相关控件，在线翻译
			translate_ly = (LinearLayout) findViewById(R.id.dict_translate_ly);

			dict_translate_content_tv = (TextView) findViewById(R.id.dict_translate_content_tv);

			dict_translate_module_ly = (LinearLayout) findViewById(R.id.dict_translate_module_ly);
			dict_translate_module_icon_iv = (ImageView) findViewById(R.id.dict_translate_module_icon_iv);
			dict_translate_content_layout = (LinearLayout) findViewById(R.id.dict_translate_content_layout);

			/** 语言自动检测结果 */
			trans_detected_lang_layout = (LinearLayout) findViewById(R.id.trans_detected_lang_layout);
			trans_detected_lang_text = (TextView) findViewById(R.id.trans_detected_lang_text);

			scrollview = (BounceScrollView) findViewById(R.id.scrollview);
			/** 在线图片 */
			online_image = (ImageView) findViewById(R.id.dict_online_image);
			dict_online_image_content_ly = (LinearLayout) findViewById(R.id.dict_online_image_content_ly);
			dict_online_image_icon = (ImageView) findViewById(R.id.dict_online_image_icon);
			dict_online_image_ly = (LinearLayout) findViewById(R.id.dict_online_image_ly);
			dict_see_more_images = (TextView) findViewById(R.id.dict_see_more_images);
			// Underlines the "more images" link.
			dict_see_more_images.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);

			dict_translate_module_ly.setOnClickListener(this);
			trans_detected_lang_text.setOnClickListener(this);
			dict_online_image_ly.setOnClickListener(this);
			dict_wikipedia_module_ly.setOnClickListener(this);
			dict_wikipedia_en_title_layout.setOnClickListener(this);
			dict_see_more_images.setOnClickListener(this);
			dict_word_detail_back_iv.setOnClickListener(this);
			dict_goto_network_settins_tv.setOnClickListener(this);

			dict_network_meaning_module_ly.setOnClickListener(this);
			dict_network_phrase_module_ly.setOnClickListener(this);
			net_module_ly.setOnClickListener(this);
			dict_see_more_tv.setOnClickListener(this);
			dict_collapse_all_ly.setOnClickListener(this);
			dict_word_result_favorite_iv.setOnClickListener(this);
			dict_word_result_word_en_sound_iv.setOnClickListener(this);

			dict_translate_content_tv.setOnTouchListener(this);
			dict_wikipedia_content_tv2.setOnTouchListener(this);
			dict_wikipedia_content_tv.setOnTouchListener(this);
			dict_see_more_tv.setOnTouchListener(this);
			dict_word_result_word_mean_tv.setOnTouchListener(this);
			dict_network_phrase_content_tv.setOnTouchListener(this);

			viewsBound = true;
		}
	}



	/**
	 * Four cases. Online and automatic: all lookups start and the network module shows. Online and
	 * manual: only the see-more prompt shows. Offline and automatic: translation and network
	 * modules hide and the no-network row shows. Offline and manual: the prompt shows, and tapping
	 * it re-checks the network.
	 */
	private void loadData() {
		bindViews();
		boolean modeAuto = SettingsPrefs
				.getBoolean(getContext(), "automaticNetwork");
		if (NetworkUtil.isNetworkAvailable(getContext())) {
			if (modeAuto) {
				if (mode == MODE_HISTORY) {
					updateLanguages();
					requestNetworkMeaning(history.getTransContent(), sourceLang,
							targetLang);
					requestNetMeans(history.getTransContent(), sourceLang,
							targetLang);
					Logger.debug("word:" + history.getTransContent());
					// Wikipedia and translation use the dictionary record's word when one exists;
					// the sentence and meaning requests above use the history text as it is.
					final Dictionary dict = dictionaryDao
							.getDictionaryByWord(history.getTransContent());
					// A translation kept in the history has no dictionary record.
					final String word = dict == null ? history.getTransContent() : dict.getWord();
					loadWikipedia(word);
					requestTranslation(word, sourceLang, targetLang);
				} else if (mode == MODE_TRANS) {
					// Translation pages pass the result's own languages, because updateLanguages
					// only handles history and dictionary.
					requestNetworkMeaning(transResult.getQuery(),
							transResult.getOldFrom(), transResult.getOldTo());
					requestNetMeans(transResult.getQuery(),
							transResult.getOldFrom(), transResult.getOldTo());
					loadWikipedia(transResult.getQuery());
					requestTranslation(transResult.getQuery(),
							transResult.getOldFrom(), transResult.getOldTo());
				} else {
					updateLanguages();
					requestNetworkMeaning(dictionary.getWord(), sourceLang,
							targetLang);
					requestNetMeans(dictionary.getWord(), sourceLang,
							targetLang);
					loadWikipedia(dictionary.getWord());
					requestTranslation(dictionary.getWord(), sourceLang,
							targetLang);
				}
				dict_no_network_ly.setVisibility(View.GONE);
				dict_see_more_tv.setVisibility(View.GONE);
				net_module_ly.setVisibility(View.VISIBLE);
			} else {
				dict_no_network_ly.setVisibility(View.GONE);
				dict_see_more_tv.setVisibility(View.VISIBLE);
				net_module_ly.setVisibility(View.GONE);
			}
		} else {
			if (modeAuto) {
				translate_ly.setVisibility(View.GONE);
				dict_no_network_ly.setVisibility(View.VISIBLE);
				dict_see_more_tv.setVisibility(View.GONE);
				net_module_ly.setVisibility(View.GONE);
			} else {
				translate_ly.setVisibility(View.VISIBLE);
				dict_no_network_ly.setVisibility(View.GONE);
				dict_see_more_tv.setVisibility(View.VISIBLE);
				net_module_ly.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * mediawiki接口提供的阿拉伯语、英语描述文字的回调
	 */
	RequestCallback arExtractCallback = new ArExtractCallback(this);
	RequestCallback enExtractCallback = new EnExtractCallback(this);

	/**
	 * Sentence and net-meaning requests send the same keys: from, to and query.
	 */
	static private RequestParams buildSentenceParams(String query,
			String sourceLang, String targetLang) {
		RequestParams params = new RequestParams();
		params.put("from", sourceLang);
		params.put("to", targetLang);
		params.put("query", query);

		return params;
	}

	static private RequestParams buildNetMeanParams(String query,
			String sourceLang, String targetLang) {
		RequestParams params = new RequestParams();
		params.put("from", sourceLang);
		params.put("to", targetLang);
		params.put("query", query);

		return params;
	}

	/**
	 * MediaWiki extract query, capped at 350 characters and returned as JSON.
	 */
	static RequestParams buildExtractParams(String query) {
		RequestParams params = new RequestParams();
		params.put("action", "query");
		params.put("prop", "extracts");
		params.put("exchars", "350");
		params.put("titles", query);
		params.put("format", "json");

		return params;
	}

	/**
	 * MediaWiki language-links query for the title, returning up to 100 links.
	 */
	private static RequestParams buildLangLinksParams(String query) {
		RequestParams params = new RequestParams();
		params.put("action", "query");
		params.put("prop", "langlinks");
		params.put("exchars", "250");
		params.put("titles", query);
		params.put("format", "json");
		params.put("lllimit", "100");
		Logger.debug(params.toString());
		return params;
	}

	/**
	 * @param query
	 *            请求网络的例句
	 */
	private void requestNetworkMeaning(String query, String sourceLang,
			String targetLang) {
		Logger.debug("---onDoNetworkMeaning---");
		// Only the sentence request normalizes the query through LanguageCheck; the net-meaning
		// request sends it unchanged.
		query = LanguageCheck.normalize(query);
		AppHelper.setupRequester(networkClient);
		networkClient.request("http://app.translate.example/nationaltrans/getsentence",
				buildSentenceParams(query, sourceLang, targetLang),
				sentenceCallback);
		Logger.debug("URL:" + "http://app.translate.example/nationaltrans/getsentence"
				+ buildSentenceParams(query, sourceLang, targetLang));
	}

	/**
	 * MODE_TRANS is never handled here; the translation paths pass their languages directly
	 * instead.
	 */
	private void updateLanguages() {
		if (mode == MODE_HISTORY) {
			sourceLang = history.getSourceLanguage();
			targetLang = history.getTargetLanguage();
		} else {
			sourceLang = dictionary.getSourceLanguage();
			targetLang = dictionary.getTargetLanguage();
		}
	}

	/**
	 * @param query
	 *            加载网络释义
	 */
	private void requestNetMeans(String query, String sourceLang,
			String targetLang) {
		AppHelper.setupRequester(networkClient);
		Logger.warn("http://app.translate.example/nationaltrans/getnetmeans"
				+ buildNetMeanParams(query, sourceLang, targetLang));
		networkClient.request("http://app.translate.example/nationaltrans/getnetmeans",
				buildNetMeanParams(query, sourceLang, targetLang),
				netMeanCallback);
	}

	private void requestTranslation(String query, String fromLanguage,
			String toLanguage) {
		AppHelper.setupRequester(networkClient);
		// Starts from the app's common request params, then adds the language pair and query.
		RequestParams params = AppHelper.createRequestParams(context);
		params.put("from", fromLanguage);
		params.put("query", query);
		params.put("to", toLanguage);
		Logger.debug(params.toString());
		networkClient.request("http://app.translate.example/nationaltrans/gettrans", params, transCallback);
	}

	/**
	 * The word the shown detail asks the servers about; a late answer for another word differs.
	 */
	String shownQuery() {
		if (mode == MODE_TRANS) {
			return transResult.getQuery();
		}
		// In history mode the Wikipedia and translation requests may have sent the dictionary
		// record's word, which can differ from the history text returned here.
		return mode == MODE_HISTORY ? history.getTransContent() : dictionary.getWord();
	}

	/**
	 * 保存翻译结果到历史记录
	 */
	void saveTransHistory(TransResult result) {
		DictAndTransHistory transHistory = new DictAndTransHistory();
		transHistory.setHistoryDateTime(String.valueOf(new Date().getTime()));
		transHistory.setHistoryType("translate");
		transHistory.setSourceLanguage(result.getOldFrom());
		transHistory.setTargetLanguage(result.getOldTo());
		transHistory.setTransContent(result.getQuery());
		transHistory.setSampleMean(result.getResult());
		// Keeps any favorite flag already stored for this entry, so saving it again does not clear
		// a favorite.
		transHistory.setIsFavorite(historyDao.getWordsFavorInHistory(transHistory));
		historyDao.updateWords(transHistory);
	}

	/**
	 * 显示网络解释模块，内容为空时隐藏
	 */
	void showNetworkMeaning(String content) {
		// An empty or null answer hides the whole module and clears netMeaningLoaded, so
		// collapse-all leaves it alone.
		if (!TextUtils.isEmpty(content)) {
			netMeaningLoaded = true;
			dict_network_meaning_module_ly.setVisibility(View.VISIBLE);
			dict_network_meaning_content_ly.setVisibility(View.VISIBLE);
			dict_network_meaning_content_wv.setVisibility(View.VISIBLE);
			dict_collapse_all_ly.setVisibility(View.VISIBLE);
			dict_network_meaning_module_icon_iv
					.setImageResource(R.drawable.ic_arrow_u);
			updateBackground(dict_network_meaning_module_ly,
					dict_network_meaning_content_ly);
			WebSettings settings = dict_network_meaning_content_wv.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(false);
			settings.setSupportZoom(false);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setBuiltInZoomControls(false);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			settings.setTextSize(WebSettings.TextSize.NORMAL);
			settings.setDefaultTextEncodingName("utf-8");
			dict_network_meaning_content_wv
					.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			dict_network_meaning_content_wv
					.setBackgroundResource(R.drawable.list_btm_n);
			// A background color of 0 is fully transparent and replaces the drawable set just
			// before.
			dict_network_meaning_content_wv.setBackgroundColor(0);
			dict_network_meaning_content_wv.clearCache(true);
			// Loads a local asset page; NetMeaningWebViewClient is given the content to fill in
			// once the page has loaded.
			dict_network_meaning_content_wv
					.loadUrl("file:///android_asset/html/fanyi_liju_content.html");
			// 页面加载完成后填入网络解释内容
			dict_network_meaning_content_wv
					.setWebViewClient(new NetMeaningWebViewClient(this, content));
		} else {
			dict_network_meaning_content_ly.setVisibility(View.GONE);
			dict_network_meaning_module_ly.setVisibility(View.GONE);
			dict_network_meaning_content_wv.setVisibility(View.GONE);
			netMeaningLoaded = false;
		}
	}

	/**
	 * 加载在线图片
	 */
	void loadOnlineImage(String url, ImageView imageView) {
		com.baidu.mobstat.StatService.onEvent(getContext(), "dict_image_show",
				"【词典】页图片显示次数");
		// Reapplies the configuration built by initLoaders before each display;
		// OnlineImageLoadingListener receives the outcome for this image view.
		imageLoader.init(imageLoaderHelper);
		imageLoader.displayImage(url, imageView, imageOptions,
				new OnlineImageLoadingListener(this, imageView));
	}

	/**
	 * 显示阿拉伯语维基百科的描述，内容为空时隐藏
	 */
	void showArWikipedia(String title, String extract) {
		Logger.debug("transContent+ " + title.matches("^[a-zA-Z]*"));
		// 去掉实体、标签及尖括号等符号
		String text = extract.replaceAll("\\&[a-zA-Z]{1,10};", "")
				.replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", "");
		if (!TextUtils.isEmpty(text)) {
			translationLoaded = true;
			dict_wikipedia_module_ly.setVisibility(View.VISIBLE);
			dict_wikipedia_ara_layout.setVisibility(View.VISIBLE);
			dict_collapse_all_ly.setVisibility(View.VISIBLE);
			dict_wikipedia_module_icon_iv.setImageResource(R.drawable.ic_arrow_u);
			updateBackground(dict_wikipedia_module_ly, dict_wikipedia_ara_layout);
			Logger.debug("transContent:" + title);
			// An extract that is only "..." is replaced by a fixed English prompt; the link opens
			// the title's Arabic Wikipedia page.
			String content = text.equals("...") ? "see more explation" : text;
			String viewMore = "<a href=\"http://ar.wikipedia.org/wiki/" + Uri.encode(title)
					+ "\">\u0627\u0644\u0645\u0632\u064a\u062f</a>";
			dict_wikipedia_content_tv.setText(Html.fromHtml(content));
			dict_wiki_ara_view_more_text.setText(Html.fromHtml(viewMore));
			HighlightTextUtil.setHighlightText(dict_wikipedia_content_tv,
					dict_wikipedia_content_tv.getText().toString(),
					dictionaryDao, touchPoint);
			arWikiLoaded = true;
			// LinkMovementMethod, set last, is the one in effect, so links inside the extract can
			// be tapped.
			dict_wikipedia_content_tv.setMovementMethod(ScrollingMovementMethod
					.getInstance());
			dict_wiki_ara_view_more_text.setMovementMethod(LinkMovementMethod
					.getInstance());
			dict_wikipedia_content_tv.setMovementMethod(LinkMovementMethod
					.getInstance());
		} else {
			// An empty answer still marks the Arabic side as arrived. translationLoaded is shared
			// by both languages, so whichever answer is handled last decides whether collapse-all
			// touches the Wikipedia sections.
			wikiAraAvailable = false;
			arWikiLoaded = true;
			translationLoaded = false;
			dict_wikipedia_module_ly.setVisibility(View.GONE);
			dict_wikipedia_ara_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示英语维基百科的描述，内容为空时隐藏
	 */
	void showEnWikipedia(String title, String extract) {
		// Mirrors showArWikipedia for the English section, with an English "View more" link.
		Logger.debug("transContent+ " + title.matches("^[a-zA-Z]*"));
		// 去掉实体、标签及尖括号等符号
		String text = extract.replaceAll("\\&[a-zA-Z]{1,10};", "")
				.replaceAll("<[^>]*>", "").replaceAll("[(/>)<]", "");
		if (!TextUtils.isEmpty(text)) {
			translationLoaded = true;
			dict_wikipedia_en_title_layout.setVisibility(View.VISIBLE);
			dict_wikipedia_en_layout.setVisibility(View.VISIBLE);
			dict_collapse_all_ly.setVisibility(View.VISIBLE);
			dict_wikipedia_en_arrow_image.setImageResource(R.drawable.ic_arrow_u);
			updateBackground(dict_wikipedia_en_title_layout, dict_wikipedia_en_layout);
			if (text.equals("...")) {
				text = "see more explation";
			}
			String viewMore = "<a href=\"http://en.wikipedia.org/wiki/" + Uri.encode(title)
					+ "\">View more </a>";
			Logger.debug(text);
			dict_wikipedia_content_tv2.setText(Html.fromHtml(text));
			dict_wiki_en_view_more_text.setText(Html.fromHtml(viewMore));
			HighlightTextUtil.setHighlightText(dict_wikipedia_content_tv2,
					dict_wikipedia_content_tv2.getText().toString(),
					dictionaryDao, touchPoint);
			enWikiLoaded = true;
			dict_wikipedia_content_tv2.setMovementMethod(ScrollingMovementMethod
					.getInstance());
			dict_wiki_en_view_more_text.setMovementMethod(LinkMovementMethod
					.getInstance());
			dict_wikipedia_content_tv2.setMovementMethod(LinkMovementMethod
					.getInstance());
		} else {
			// Same empty-answer handling as the Arabic side, using the English flags and views.
			wikiEnAvailable = false;
			enWikiLoaded = true;
			translationLoaded = false;
			dict_wikipedia_en_title_layout.setVisibility(View.GONE);
			dict_wikipedia_en_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each callback holds this layout so it can call its package-visible show and save methods.
	 */
	private RequestCallback detailCallback = new DetailCallback(
			this);

	private RequestCallback transCallback = new TransCallback(
			this);

	/**
	 * Created during construction, so it posts to the thread that built the view; the scroll
	 * runnables run through it.
	 */
	private Handler handler = new Handler();

	private RequestCallback enWikiCallback = new EnWikiCallback(
			this);

	private RequestCallback arWikiCallback = new ArWikiCallback(
			this);

	private RequestCallback sentenceCallback = new SentenceCallback(
			this);

	private RequestCallback netMeanCallback = new NetMeanCallback(
			this);

	public final void setListener(DictWordDetailListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is recorded. Returning false lets the view keep its own touch handling,
		// such as link taps.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float onclickX = event.getRawX();
			float onclickY = event.getRawY();
			Logger.debug("action x-->" + onclickX + " action y-->" + onclickY);
			this.touchPoint[0] = event.getRawX();
			this.touchPoint[1] = event.getRawY();
		}
		return false;
	}

	/** The drawer screen's name for showTranslation. */
	public final void showTransResult(TransResult transResult,
			boolean isFavoriteEnable, String type) {
		// Same as showTranslation.
		showTranslation(transResult, isFavoriteEnable, type);
	}
}
