/*
 * A translation screen. onCreate loads the saved language pair from DbStateManager, finds every
 * view and wires the listeners. translate() reads the trimmed keyword text and the stored pair,
 * then posts them through a shared static HttpRequester whose answer goes to translateListener.
 * Language labels, the swap button and the detected-language hint all write the pair back to
 * languagePrefs, and translate() rereads it there, so the fields fromLang and toLang only catch up
 * at the next request. The history list is reloaded from the history table filtered by the current
 * keywords. A long press stores selectedHistory and opens a menu whose listener works on that
 * stored row. All other methods rely on onCreate having assigned the view fields.
 */
package com.baidu.dict.internal.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.TranslateResultFullScreenActivity;
import com.baidu.dict.internal.adapter.TransHistoryAdapter;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.dict.internal.util.LanguageListLoader;
import com.baidu.dict.internal.util.PlaybackListener;
import com.baidu.dict.internal.util.SoundPlayer;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictAndTransHistoryDao;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.data.model.TransLanguage;
import com.baidu.dict.internal.view.ClearHistoryDialog;
import com.baidu.dict.internal.view.ClearHistoryListener;
import com.baidu.dict.internal.view.LanguageSelectPopup;
import com.baidu.dict.internal.view.LoadingDialog;
import com.baidu.dict.internal.view.ListDialog;
import com.baidu.dict.internal.view.ListItemListener;
import com.baidu.rp.lib.http.HttpRequester;
import com.baidu.rp.lib.http.RequestCallback;
import com.baidu.rp.lib.http.RequestParams;
import com.baidu.rp.lib.util.DensityUtil;
import com.baidu.rp.lib.util.Logger;
import com.baidu.rp.lib.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * decsription：翻译首页
 */
public class TranslateFragment extends TabBaseFragment implements
        View.OnClickListener, AdapterView.OnItemLongClickListener, PopupWindow.OnDismissListener,
        TextView.OnEditorActionListener {
    /**
     * Disabled in onCreate, before the keyword box holds any text.
     */
    TextView goTranslateBtn = null;

    LinearLayout bottomLayout = null;
    LinearLayout historyLayout = null;
    EditText keywordsEdit = null;
    private FrameLayout keywordsOperBar = null;
    ImageButton playKeywordSoundBtn = null;
    LinearLayout noNetworkLayout = null;
    LinearLayout resultLayout = null;
    TextView resultText = null;
    private ImageButton playResultSoundBtn = null;
    ImageView clearKeywordsBtn = null;
    private ImageButton copyResultBtn = null;
    private ImageButton fullScreenResultBtn = null;
    private Button gotoNetworkSettingsBtn = null;
    /**
     * In-memory copy of the language pair. setLanguages and the detected-language tap update only
     * languagePrefs, so these lag until translate() or a swap reloads them.
     */
    String fromLang = "";
    String toLang = "";

    private ListView historyListView = null;
    TransHistoryAdapter historyAdapter = null;
    /**
     * Replaced as a whole by refreshHistory; after a refresh it is never null, because a null
     * query result becomes an empty list.
     */
    List<DictAndTransHistory> historyList = new ArrayList<DictAndTransHistory>();

    /**
     * Static, so every instance of this fragment shares one requester; translate() runs
     * AppHelper.setupRequester on it before each request.
     */
    private static HttpRequester requestClient = new HttpRequester();
    LoadingDialog loadingDialog;
    DictAndTransHistory currentHistory;
    private static String queryParamName = "query";

    /**
     * Listen to text changes on the source and target language labels, so every setText on those
     * labels (setLanguages, swap, hint tap) also reaches them.
     */
    private TextWatcher srcTextWatcher = new SourceLanguageWatcher(this);
    private TextWatcher dstTextWatcher = new TargetLanguageWatcher(this);
    TextView srcLangText;
    private ImageView srcArrowImage;
    TextView dstLangText;
    private ImageView dstArrowImage;
    private LinearLayout srcLangLayout;
    private LinearLayout dstLangLayout;
    private ImageView exchangeLangImage;

    /**
     * Persistent store for the current pair and for the recently used source and target languages
     * shown at the top of the pickers.
     */
    DbStateManager languagePrefs;

    /**
     * One static playback callback shared by all sound requests from this screen.
     */
    private static PlaybackListener soundCallback = new SoundCallbackImpl();

    LinearLayout remindLangLayout;
    TextView remindLangText;
    /**
     * Set only when a detected language differs from fromLang; written to the prefs when the hint
     * is tapped.
     */
    String detectedLang;

    private Animation srcLangAnim;
    private Animation dstLangAnim;
    private Animation exchangeLangAnim;
    /**
     * Listener objects are built with this fragment so their callbacks can reach its
     * package-private fields and methods.
     */
    private RequestCallback translateListener = new TranslateRequestCallback(this);
    private ClearHistoryListener deleteHistoryListener = new ClearHistoryConfirmListener(this);
    private TextWatcher keywordsWatcher = new KeywordsTextWatcher(this);
    private ListItemListener fragmentMenuListener = new MoreMenuItemListener(this);
    private ListItemListener itemMenuListener = new HistoryMenuItemListener(this);

    /**
     * 收藏或取消收藏一条历史记录
     */
    final void toggleFavorite(DictAndTransHistory history) {
        // Null input is ignored. A flag of 0 means the row is not yet a favorite, so a note is
        // inserted and the flag set to 1; otherwise the note is removed and the flag set to 0. The
        // history row is then updated, so both tables agree.
        if (history != null) {
            WordsnoteDao wordsnoteDao = DaoMaster.getSessionInstance(
                    getActivity()).getWordsnoteDao();
            if (history.getIsFavorite().intValue() == 0) {
                wordsnoteDao.insertWordnoteByHistory(history);
                history.setIsFavorite(1);
            } else {
                wordsnoteDao.deleteWordnoteByHistory(history);
                history.setIsFavorite(0);
            }
            DaoMaster.getSessionInstance(getActivity())
                    .getDictAndTransHistoryDao().update(history);
        }
    }

    /**
     * 检测到的语种与当前源语种不同时显示提示
     */
    final void showDetectedLanguage(String lang) {
        // An empty code leaves the hint as it was, neither shown nor hidden. Example: fromLang
        // "auto" and lang "en" show the label from the resource "lang_en" and store "en" in
        // detectedLang. A code equal to fromLang hides the hint.
        if (!LanguageCheck.isEmpty(lang)) {
            if (!lang.equals(fromLang)) {
                remindLangLayout.setVisibility(View.VISIBLE);
                remindLangText.setText(LanguageCheck.getStringByName(
                        getActivity(), "lang_" + lang));
                detectedLang = lang;
            } else {
                remindLangLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes the pair to the prefs and both labels, each label text coming from the resource named
     * "lang_" plus the code. fromLang and toLang are not touched here; translate() picks up the
     * new pair.
     */
    final void setLanguages(String from, String to) {
        languagePrefs.setTransFromLang(from);
        languagePrefs.setTransToLang(to);
        srcLangText.setText(LanguageCheck.getStringByName(
                getActivity(), "lang_" + from));
        dstLangText.setText(LanguageCheck.getStringByName(
                getActivity(), "lang_" + to));
        Logger.debug("history:" + from + "---->" + to);
    }

    /**
     * Puts the history panel in place of the result area and reloads it with the current keywords
     * as the filter.
     */
    final void showHistoryLayout() {
        bottomLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.VISIBLE);
        refreshHistory();
    }

    /**
     * Deletes only history rows of type "translate". The list on screen keeps its rows until
     * refreshHistory runs.
     */
    final void clearTransHistory() {
        DaoMaster.getSessionInstance(getActivity()).getDictAndTransHistoryDao()
                .deleteAllByDictType("translate");
    }

    /**
     * The tab index goes into the arguments under the key "position".
     */
    public static TranslateFragment newInstance(int id) {
        TranslateFragment fragment = new TranslateFragment();
        Bundle args = new Bundle();
        args.putInt("position", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, since those look up views
        // inside it.
        setContentLayout(R.layout.translate_layout);
        languagePrefs = DbStateManager.getInstance(getActivity());
        fromLang = languagePrefs.getTransFromLang();
        toLang = languagePrefs.getTransToLang();
        // If either saved code is empty, both are reset together to "auto" and "ara", so a
        // half-saved pair is never mixed with a default.
        if (TextUtils.isEmpty(fromLang) || TextUtils.isEmpty(toLang)) {
            Logger.debug("empty");
            fromLang = "auto";
            toLang = "ara";
        }
        Logger.debug(fromLang + "------------->" + toLang);
        goTranslateBtn = (TextView) findViewById(R.id.go_translate_btn);
        goTranslateBtn.setEnabled(false);
        bottomLayout = (LinearLayout) findViewById(R.id.translate_bottom_layout);
        historyLayout = (LinearLayout) findViewById(R.id.translate_history_layout);

        keywordsEdit = (EditText) findViewById(R.id.translate_keywords_edit);
        keywordsEdit.setOnEditorActionListener(this);
        keywordsOperBar = (FrameLayout) findViewById(R.id.translate_keywords_opert_bar);
        playKeywordSoundBtn = (ImageButton) findViewById(R.id.play_keyword_sound_btn);
        playKeywordSoundBtn.setOnClickListener(this);
        noNetworkLayout = (LinearLayout) findViewById(R.id.translate_no_network_layout);
        resultLayout = (LinearLayout) findViewById(R.id.translate_result_layout);
        clearKeywordsBtn = (ImageView) findViewById(R.id.clear_keywords_btn);
        clearKeywordsBtn.setOnClickListener(this);
        copyResultBtn = (ImageButton) findViewById(R.id.copy_result_btn);
        copyResultBtn.setOnClickListener(this);
        fullScreenResultBtn = (ImageButton) findViewById(R.id.full_screen_result_btn);
        fullScreenResultBtn.setOnClickListener(this);
        gotoNetworkSettingsBtn = (Button) findViewById(R.id.goto_network_settins_btn);
        gotoNetworkSettingsBtn.setOnClickListener(this);
        dstLangText = (TextView) findViewById(R.id.trans_dst_lang_text);
        dstArrowImage = (ImageView) findViewById(R.id.trans_dst_arrow_image);
        srcLangText = (TextView) findViewById(R.id.trans_src_lang_text);
        srcArrowImage = (ImageView) findViewById(R.id.trans_src_arrow_image);
        // Labels are filled before their watchers are attached a few steps later, so this first
        // text does not reach srcTextWatcher or dstTextWatcher.
        if (!LanguageCheck.isEmpty(fromLang)) {
            srcLangText.setText(LanguageCheck.getStringByName(getActivity(),
                    "lang_" + fromLang));
        }
        if (!LanguageCheck.isEmpty(toLang)) {
            dstLangText.setText(LanguageCheck.getStringByName(getActivity(),
                    "lang_" + toLang));
        }
        srcLangText.addTextChangedListener(srcTextWatcher);
        dstLangText.addTextChangedListener(dstTextWatcher);

        srcLangLayout = (LinearLayout) findViewById(R.id.trans_src_lang_layout);
        dstLangLayout = (LinearLayout) findViewById(R.id.trans_dst_lang_layout);
        exchangeLangImage = (ImageView) findViewById(R.id.trans_exchange_lang_image);
        srcLangLayout.setOnClickListener(this);
        dstLangLayout.setOnClickListener(this);
        exchangeLangImage.setOnClickListener(this);

        remindLangLayout = (LinearLayout) findViewById(R.id.remind_lang_from_layout);
        remindLangText = (TextView) findViewById(R.id.remind_lang_from);
        remindLangText.setOnClickListener(this);

        // Loaded once and reused on every swap; the swap picks which one plays on which label.
        srcLangAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.trans_lang_src_anim);
        dstLangAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.trans_lang_dst_anim);
        exchangeLangAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.trans_lang_exchange_anim);

        historyListView = (ListView) findViewById(R.id.translate_history_listview);
        historyAdapter = new TransHistoryAdapter(getActivity(), "tran");
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemLongClickListener(this);
        // The adapter starts on the empty list; real rows arrive through refreshHistory.
        historyAdapter.setHistories(historyList);
        historyAdapter.notifyDataSetChanged();
        historyListView.setRecyclerListener(new HistoryRecycleListener(this));
        historyListView.setOnScrollListener(new ListScrollListener(this));
        historyAdapter.setListener(new HistoryListener(this));

        resultText = (TextView) findViewById(R.id.translate_result_text);
        // keywordsWatcher is the only edit watcher that the swap path later detaches and
        // reattaches.
        keywordsEdit.addTextChangedListener(keywordsWatcher);
        keywordsEdit.setOnFocusChangeListener(new KeywordsFocusListener(this));
        keywordsEdit.setOnTouchListener(new KeywordsTouchListener(this));

        playResultSoundBtn = (ImageButton) findViewById(R.id.play_result_sound_btn);
        playResultSoundBtn.setOnClickListener(this);
        goTranslateBtn.setOnClickListener(this);
        // Created here up front; translate() still creates one if it is null when a request
        // starts.
        loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 根据源语种刷新搜索框内的播放发音按钮显示状态。
     */
    final void updateSoundButtonVisibility() {
        // Only the source code "it" hides the keyword sound button; any other code, "auto"
        // included, shows it.
        if (fromLang.equals("it")) {
            playKeywordSoundBtn.setVisibility(View.GONE);
        } else {
            playKeywordSoundBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 进行翻译
     */

    final void translate() {
        // Text that is empty after trimming makes the whole call a no-op. The pair is reread from
        // the prefs because several paths update only the prefs.
        if (!LanguageCheck.isEmpty(keywordsEdit.getText()
                .toString().trim())) {
            keywordsEdit.setCursorVisible(false);
            fromLang = languagePrefs.getTransFromLang();
            toLang = languagePrefs.getTransToLang();
            Logger.debug("translate from:" + fromLang
                    + "--to:" + toLang);
            updateSoundButtonVisibility();
            if (toLang.equals("it")) { // 意大利语无法发音
                playResultSoundBtn.setVisibility(View.GONE);
            } else {
                playResultSoundBtn.setVisibility(View.VISIBLE);
            }
            com.baidu.mobstat.StatService.onEvent(getActivity(), "", "");
            DensityUtil.hideSoftInput(keywordsEdit);

            // Without a network no request is sent: the bottom area shows the no-network panel,
            // and both the result and history panels are hidden.
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                bottomLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);

            } else {
                AppHelper.setupRequester(requestClient);
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.create(getActivity());
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                // The dialog is shown before the request is sent and is not dismissed in this
                // method.
                loadingDialog.show();
                Logger.debug("request from:" + fromLang
                        + "-->" + "to:" + toLang);

                // The query is the trimmed input, so "  hello " is sent as "hello", along with the
                // from and to codes read above.
                RequestParams params = AppHelper.createRequestParams(getActivity());
                params.put("from", fromLang);
                params.put(queryParamName, keywordsEdit
                        .getText().toString().trim());
                params.put("to", toLang);

                Logger.debug(params.toString());
                requestClient.request("http://translate.example/nationaltrans/gettrans",
                        params, translateListener);
            }

        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Recent source codes are inserted at index 0, ahead of the full array, so they head
            // the list. The type 0 marks a source picker. The arrow points up while the popup is
            // open, and onDismiss turns it back.
            case R.id.trans_src_lang_layout:
                DensityUtil.hideSoftInput(keywordsEdit);
                String srcLang = languagePrefs.getRecentSrcLangs();
                String[] srclangType = getResources().getStringArray(
                        R.array.trans_src_lang);
                List<TransLanguage> list = LanguageListLoader
                        .fromLanguageCodes(getActivity(), srcLang);
                List<TransLanguage> langList = LanguageListLoader
                        .fromLanguageArray(getActivity(), srclangType);
                langList.addAll(0, list);
                srcArrowImage
                        .setImageResource(R.drawable.trans_lang_select_arrow_up);
                LanguageSelectPopup srcLangPopup = new LanguageSelectPopup(
                        getActivity(), langList, 0);
                srcLangPopup.show(view, srcLangText);
                srcLangPopup.setOnDismissListener(this);
                break;
            case R.id.trans_exchange_lang_image: // 切换语言
                com.baidu.mobstat.StatService.onEvent(getActivity(),
                        "trans_click_exchange", "【翻译】点击双语互换");

                // A swap is refused when the source is "auto" or its label still shows the
                // detect-language text, because then there is no concrete language to move to the
                // target side.
                String text = srcLangText.getText().toString();
                if (fromLang.equals("auto")
                        || text.equals(getString(R.string.detect_language))) {
                    break;
                }
                // On an Arabic locale the two label animations are traded, so the motion matches
                // the mirrored layout.
                if (AppHelper.isArabicLocale(getActivity())) { // 当系统为阿拉伯语时，动画要做相反的处理
                    srcLangText.startAnimation(dstLangAnim);
                    dstLangText.startAnimation(srcLangAnim);
                } else {
                    srcLangText.startAnimation(srcLangAnim);
                    dstLangText.startAnimation(dstLangAnim);
                }
                exchangeLangImage.startAnimation(exchangeLangAnim);

                // Labels, fields and prefs are all swapped, so the translate() below, which
                // rereads the prefs, uses the new direction.
                srcLangText.setText(dstLangText.getText().toString());
                dstLangText.setText(text);
                String tempstring = fromLang;
                fromLang = toLang;
                toLang = tempstring;

                languagePrefs.setTransToLang(toLang);
                languagePrefs.setTransFromLang(fromLang);
                // If both the input and the result hold text, the result becomes the new input and
                // is translated back. Example: input A, result B, pair x to y turns into input B,
                // pair y to x. keywordsWatcher is detached around setText so the programmatic edit
                // does not reach it. With input but no result, the same text is retranslated in
                // the new direction.
                if (!LanguageCheck.isEmpty(keywordsEdit
                        .getText().toString().trim())
                        && !LanguageCheck.isEmpty(
                        resultText.getText().toString().trim())) {
                    // 只有搜索框文字与结果都不为空时，才进行翻译转换
                    keywordsEdit.removeTextChangedListener(keywordsWatcher);
                    keywordsEdit.setText(resultText.getText()
                            .toString().trim());
                    translate();
                    keywordsEdit.addTextChangedListener(keywordsWatcher);
                } else if (!LanguageCheck.isEmpty(keywordsEdit
                        .getText().toString().trim())) {
                    translate();
                }

                break;
            // Same as the source picker, with recent target codes first and type 1 marking the
            // target side.
            case R.id.trans_dst_lang_layout:
                DensityUtil.hideSoftInput(keywordsEdit);
                String dstLang = languagePrefs.getRecentDstLangs();
                String[] dstlangType = getResources().getStringArray(
                        R.array.trans_dst_lang);
                List<TransLanguage> dstList = LanguageListLoader
                        .fromLanguageCodes(getActivity(), dstLang);
                List<TransLanguage> dstLangList = LanguageListLoader
                        .fromLanguageArray(getActivity(), dstlangType);
                dstLangList.addAll(0, dstList);
                Logger.debug("dstlist:" + dstList.size());
                dstArrowImage
                        .setImageResource(R.drawable.trans_lang_select_arrow_up);
                LanguageSelectPopup dstLangPopup = new LanguageSelectPopup(
                        getActivity(), dstLangList, 1);
                dstLangPopup.show(view, dstLangText);
                dstLangPopup.setOnDismissListener(this);
                break;

            // Stores the detected code as the source and copies the hint label to the source
            // label. It does not translate again; fromLang follows at the next translate().
            case R.id.remind_lang_from:
                com.baidu.mobstat.StatService.onEvent(getActivity(),
                        "trans_click_detect", "【翻译】点击检测到链接");
                languagePrefs.setTransFromLang(detectedLang);
                srcLangText.setText(remindLangText.getText().toString());
                break;
            case R.id.play_keyword_sound_btn:
                com.baidu.mobstat.StatService.onEvent(getActivity(),
                        "trans_click_input_sound", "【翻译】点击输入框的发音按钮");

                // Reads the source text aloud in the source language of currentHistory; nothing
                // plays while currentHistory is null.
                if (currentHistory != null) {
                    // 翻译模块，搜索框朗读的为源内容文本
                    playSound(currentHistory.getTransContent(),
                            currentHistory.getSourceLanguage());
                }
                break;
            case R.id.clear_keywords_btn:
                // Clearing the text with setText also reaches keywordsWatcher, which stays
                // attached.
                keywordsEdit.setText("");
                playKeywordSoundBtn.setVisibility(View.GONE);
                clearKeywordsBtn.setVisibility(View.GONE);
                break;
            case R.id.go_translate_btn:
                com.baidu.mobstat.StatService.onEvent(getActivity(), "trans_" + fromLang
                        + "_" + toLang, "【翻译】点击按钮触发翻译");
                Logger.debug("trans_" + fromLang
                        + "_" + toLang);
                DensityUtil.hideSoftInput(keywordsEdit);
                // translate() itself ignores blank input, so pressing the button with an empty box
                // sends nothing.
                if (keywordsEdit != null) {
                    translate();
                }
                break;
            case R.id.goto_network_settins_btn:
                // Above API 10 the public wireless-settings action is used; older systems open the
                // settings app's wireless screen by its explicit component.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(
                            android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName componentName = new ComponentName(
                            "com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(componentName);
                    intent.setAction(Intent.ACTION_VIEW);
                }
                startActivity(intent);
                break;
            case R.id.copy_result_btn:
                com.baidu.mobstat.StatService.onEvent(getActivity(),
                        "trans_copy_result", "【翻译】复制翻译结果");
                // 把文本值复制到剪切板
                Context ctx = getActivity();
                String txt = resultText.getText().toString().trim();
                // From API 11 the framework ClipData clipboard is used, before that the older
                // text-only clipboard. The trimmed result is copied even when it is empty, and the
                // toast always shows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipBoard = (ClipboardManager) ctx
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text/plain", txt);
                    clipBoard.setPrimaryClip(clipData);
                } else {
                    android.text.ClipboardManager clipBoard = (android.text.ClipboardManager) ctx
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipBoard.setText(txt);
                }
                Toast.makeText(getActivity(), R.string.copy_to_clipboard,
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.play_result_sound_btn:
                com.baidu.mobstat.StatService.onEvent(getActivity(),
                        "trans_click_result_sound", "【翻译】点击结果框的发音按钮");
                // Reads the result aloud: the result text in the target language of
                // currentHistory.
                if (currentHistory != null) {
                    playSound(currentHistory.getSampleMean(),
                            currentHistory.getTargetLanguage());
                }
                break;

            case R.id.full_screen_result_btn:
                // Only the trimmed result text is passed on, under the extra key "result".
                intent = new Intent(getActivity(),
                        TranslateResultFullScreenActivity.class);
                intent.putExtra("result", resultText.getText().toString()
                        .trim());
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Play sound in dictionary or translation.
     */
    final void playSound(String text, String lan) {
        // Delegates to SoundPlayer, tagging the request as "trans" and passing the shared static
        // callback.
        Logger.debug("lan----->" + lan);
        SoundPlayer.play(getActivity(), text, lan, "trans",
                soundCallback);
    }

    /**
     * 刷新历史记录
     */
    final void refreshHistory() {
        // Rows are queried with the trimmed keyword text. If the DAO is null, the previous list is
        // kept; a null result becomes an empty list. The adapter's data is replaced and then
        // redrawn.
        DictAndTransHistoryDao transDao = DaoMaster.getSessionInstance(
                getActivity()).getDictAndTransHistoryDao();
        if (transDao != null) {
            historyList = transDao.getTransHistoryByKeywords(keywordsEdit
                    .getText().toString().trim());
        }
        if (historyList == null) {
            historyList = new ArrayList<DictAndTransHistory>();
        }
        historyAdapter.replaceHistories(historyList);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Deletes one history row and reloads the list.
     */
    final void deleteHistory(DictAndTransHistory history) {
        // Removes one row, then reloads so the adapter no longer holds the deleted object.
        DaoMaster.getSessionInstance(getActivity()).getDictAndTransHistoryDao().delete(history);
        refreshHistory();
    }

    @Override
    public void onPause() {
        // Hides the keyboard when the screen leaves the foreground. keywordsEdit is null only if
        // onCreate has not run.
        super.onPause();
        if (keywordsEdit != null) {
            DensityUtil.hideSoftInput(keywordsEdit);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Logger.debug("aaa");
    }

    @Override
    public final void onTabReselected() {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Logger.debug("bb");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The database is queried again only when the history panel is on screen, so the list
        // picks up changes made on other screens.
        if (historyLayout.getVisibility() == View.VISIBLE) {
            refreshHistory();
        }
    }

    @Override
    public void onDismiss() {
        // One handler serves both pickers, so both arrows are reset whichever popup closed.
        srcArrowImage
                .setImageResource(R.drawable.trans_lang_select_arrow_down);
        dstArrowImage
                .setImageResource(R.drawable.trans_lang_select_arrow_down);
    }

    /**
     * 删除全部翻译历史记录
     */
    final void showClearHistoryDialog() {
        // Confirming the dialog goes through deleteHistoryListener.
        ClearHistoryDialog dialog = new ClearHistoryDialog(getActivity());
        dialog.setListener(deleteHistoryListener);
        dialog.show();
    }

    @Override
    public final void showMoreMenu() {
        // Three entries, in this order: delete history, settings, quit. fragmentMenuListener maps
        // the picked position to its action.
        String[] menuItems = new String[]{
                getString(R.string.menu_delete_history_of_dictionary),
                getString(R.string.menu_setting), getString(R.string.menu_quit)};
        ListDialog menuDialog = new ListDialog(getActivity(),
                3, menuItems);
        menuDialog.show();
        menuDialog.setListItemListener(fragmentMenuListener);
    }

    DictAndTransHistory selectedHistory;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // The pressed row is kept in selectedHistory before the two-entry menu (delete one, delete
        // all) opens, so itemMenuListener can act on it. Returning false leaves the event
        // unconsumed.
        selectedHistory = (DictAndTransHistory) historyAdapter.getItem(position);
        Logger.debug(selectedHistory + "------");
        String[] menuItems = new String[]{getString(R.string.menu_delete),
                getString(R.string.menu_delete_all)};
        ListDialog menuDialog = new ListDialog(getActivity(),
                2, menuItems);
        menuDialog.show();
        menuDialog.setListItemListener(itemMenuListener);

        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a translation. Returning false lets the editor
        // run its default handling as well.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Logger.debug("search");
            translate();
            DensityUtil.hideSoftInput(keywordsEdit);
        }
        return false;
    }

}
