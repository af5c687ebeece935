/*
 * Runs the dictionary tab as a small state machine over one layout: home, a list under the input
 * (history or suggestions), and a result. showHome, showList and showResult set which views are
 * visible along with the static homeShown and resultShown flags. The input's watcher, editor
 * action, click and focus callbacks choose the next state. Word lookups use a DictionaryDao on
 * dict.db that this fragment opens in onCreate and closes in onDestroy, while history and notebook
 * rows go through the shared DaoSession.
 */
package com.baidu.dict.internal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.activity.KoranContentActivity;
import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.dict.internal.adapter.DictionaryHistoryAdapter;
import com.baidu.dict.internal.adapter.TransHistoryAdapter;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.DictAndTransHistoryDao;
import com.baidu.dict.internal.data.DictionaryDao;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.DictAndTransHistory;
import com.baidu.dict.internal.data.model.Dictionary;
import com.baidu.dict.internal.data.model.TransResult;
import com.baidu.dict.internal.listener.HistoryActionListener;
import com.baidu.dict.internal.view.ClearHistoryDialog;
import com.baidu.dict.internal.view.ClearHistoryListener;
import com.baidu.dict.internal.view.DictWordDetailLayout;
import com.baidu.dict.internal.view.DictWordDetailListener;
import com.baidu.rp.lib.util.DensityUtil;
import com.baidu.rp.lib.util.SettingsPrefs;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The dictionary tab. Home: the logo, the input, the Koran area and the camera entry. Tapping the
 * input lists the dictionary history; typing lists the words of dict.db starting with the input;
 * a picked word or the search key shows the word's detail, or, for a word the dictionary lacks,
 * the no-find note and the online translation. Back returns to the home; the camera entry opens
 * the camera screen.
 */
public class DictionaryFragment extends TabBaseFragment implements TextWatcher,
        TextView.OnEditorActionListener, AdapterView.OnItemClickListener, View.OnClickListener,
        View.OnFocusChangeListener, DictWordDetailListener, HistoryActionListener,
        ClearHistoryListener {

    /** A word's detail (or the no-find note) is shown. */
    public static boolean resultShown = false;
    /** The home (logo, Koran area, camera entry) is shown. */
    public static boolean homeShown = true;

    private LinearLayout logoLayout;
    private EditText inputEdit;
    private LinearLayout koranAreaLayout;
    private View cameraEntrance;
    private LinearLayout historyLayout;
    private ListView historyList;
    private TextView clearHistoryView;
    private DictWordDetailLayout wordDetailLayout;
    private TextView noFindView;

    private DictionaryDao dictionaryDao;
    private DictAndTransHistoryDao historyDao;
    private WordsnoteDao wordsnoteDao;
    /**
     * suggestAdapter and historyAdapter take turns on the one historyList. Whichever is currently
     * set tells onItemClick and showSuggestions which list is on screen.
     */
    private DictionaryHistoryAdapter suggestAdapter;
    private TransHistoryAdapter historyAdapter;

    /** The input the suggestions are for; set text changes made here are not typing. */
    private String keyword = "";
    /**
     * True only while setInput runs, so afterTextChanged can tell its own text change from typing.
     */
    private boolean settingText = false;

    public static DictionaryFragment newInstance(int position) {
        DictionaryFragment fragment = new DictionaryFragment();
        Bundle args = new Bundle();
        // The position goes into the arguments so it survives the fragment being recreated.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.dictionary_layout);
        logoLayout = (LinearLayout) findView(R.id.dict_logo_layout);
        inputEdit = (EditText) findView(R.id.dict_input_edit);
        koranAreaLayout = (LinearLayout) findView(R.id.dict_koran_area_layout);
        cameraEntrance = findView(R.id.camera_entrance);
        historyLayout = (LinearLayout) findView(R.id.dict_history_layout);
        historyList = (ListView) findView(R.id.dict_history_list);
        clearHistoryView = (TextView) findView(R.id.dict_clear_history_tv);
        wordDetailLayout = (DictWordDetailLayout) findView(R.id.dict_word_detail_layout);
        noFindView = (TextView) findView(R.id.dict_result_no_find_tv);

        dictionaryDao = new DictionaryDao(getActivity());
        historyDao = DaoMaster.getSessionInstance(getActivity()).getDictAndTransHistoryDao();
        wordsnoteDao = DaoMaster.getSessionInstance(getActivity()).getWordsnoteDao();
        suggestAdapter = new DictionaryHistoryAdapter(getActivity());
        historyAdapter = new TransHistoryAdapter(getActivity(), "dict");
        // historyAdapter reports row clicks, deletes and star taps back through the
        // HistoryActionListener methods at the end of this class.
        historyAdapter.setListener(this);

        inputEdit.addTextChangedListener(this);
        inputEdit.setOnEditorActionListener(this);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnFocusChangeListener(this);
        historyList.setOnItemClickListener(this);
        clearHistoryView.setOnClickListener(this);
        cameraEntrance.setOnClickListener(this);
        koranAreaLayout.setOnClickListener(this);
        wordDetailLayout.setListener(this);
        // The flags are static, so each new instance resets them to the home state whatever an
        // earlier one left.
        resultShown = false;
        homeShown = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dictionary DAO belongs to this fragment, unlike the session DAOs, so it is closed
        // along with it.
        dictionaryDao.closeDB();
    }

    /** Back: from any list or result to the home; at home the main screen decides. */
    @Override
    public boolean consumeBackPress() {
        if (homeShown) {
            return false;
        }
        showHome();
        return true;
    }

    // ---- the states of the tab

    final void showHome() {
        // The text is cleared through setInput, so the watcher does not switch to the history list
        // on the way home.
        setInput("");
        logoLayout.setVisibility(View.VISIBLE);
        koranAreaLayout.setVisibility(View.VISIBLE);
        cameraEntrance.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        wordDetailLayout.setVisibility(View.GONE);
        noFindView.setVisibility(View.GONE);
        // Clearing focus means the next tap on the input fires onFocusChange again and reopens the
        // history.
        inputEdit.clearFocus();
        DensityUtil.hideSoftInput(inputEdit);
        resultShown = false;
        homeShown = true;
    }

    private void showList() {
        logoLayout.setVisibility(View.GONE);
        koranAreaLayout.setVisibility(View.GONE);
        cameraEntrance.setVisibility(View.GONE);
        historyLayout.setVisibility(View.VISIBLE);
        wordDetailLayout.setVisibility(View.GONE);
        noFindView.setVisibility(View.GONE);
        resultShown = false;
        homeShown = false;
    }

    /** The dictionary history, newest first. */
    final void showHistoryList() {
        showList();
        // An empty keyword makes any suggestion lookup still running drop its result, since it no
        // longer matches.
        keyword = "";
        // This type string must match the one showDictionary stores, or saved words would not show
        // up here.
        List<DictAndTransHistory> histories = historyDao.getHistoryByTypeOrderByTime("dictionary");
        historyAdapter.setHistories(histories);
        historyList.setAdapter(historyAdapter);
        clearHistoryView.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The words starting with the input, looked up off the main thread. */
    private void showSuggestions(final String input) {
        showList();
        keyword = input;
        clearHistoryView.setVisibility(View.GONE);
        // Adapters are swapped only on the first keystroke, so later keystrokes keep the current
        // suggestions on screen while the next lookup runs. The list is emptied first so
        // suggestions from an earlier session do not flash.
        if (historyList.getAdapter() != suggestAdapter) {
            suggestAdapter.setDictionaries(null);
            historyList.setAdapter(suggestAdapter);
        }
        // Each keystroke starts its own lookup thread, so answers may come back out of order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Dictionary> dictionaries = dictionaryDao.getDictionaryByKeyword(input);
                // getActivity is null once the fragment is detached, and the result is then
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the lookup for the current keyword is applied. For example, typing
                        // "ab" then "abc" quickly discards a late "ab" answer, because keyword is
                        // then "abc".
                        if (input.equals(keyword)) {
                            suggestAdapter.setDictionaries(dictionaries);
                            suggestAdapter.setKeyword(input);
                            suggestAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    private void showResult() {
        logoLayout.setVisibility(View.GONE);
        koranAreaLayout.setVisibility(View.GONE);
        cameraEntrance.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        wordDetailLayout.setVisibility(View.VISIBLE);
        DensityUtil.hideSoftInput(inputEdit);
        resultShown = true;
        homeShown = false;
    }

    /** A word of the dictionary, kept in the history when the setting allows. */
    final void showDictionary(Dictionary dictionary) {
        showResult();
        // The no-find note may remain from an earlier failed search, since showResult leaves it
        // alone.
        noFindView.setVisibility(View.GONE);
        wordDetailLayout.showDictionary(dictionary, true, "dictionary_type");
        if (SettingsPrefs.getBoolean(getActivity(), "saveHistory")) {
            DictAndTransHistory history = new DictAndTransHistory();
            // The time is stored as a decimal string of epoch milliseconds.
            history.setHistoryDateTime(String.valueOf(new Date().getTime()));
            history.setHistoryType("dictionary");
            history.setDictType("dictionary");
            history.setSourceLanguage(dictionary.getSourceLanguage());
            history.setTargetLanguage(dictionary.getTargetLanguage());
            history.setTransContent(dictionary.getWord());
            history.setSampleMean(dictionary.getTransMean());
            // The favorite mark is read from historyDao before updateWords writes the row.
            history.setIsFavorite(historyDao.getWordsFavorInHistory(history));
            historyDao.updateWords(history);
        }
    }

    /** The search key: the word's entry, or the no-find note and the online translation. */
    final void search(String query) {
        // An empty query does nothing, which also keeps substring(0, 1) below from failing.
        if (query.length() == 0) {
            return;
        }
        Dictionary dictionary = dictionaryDao.getDictionaryByWord(query);
        if (dictionary == null) {
            // The retry is in lower case, and Locale.US makes it independent of the device
            // language; for example, "Apple" finds "apple".
            dictionary = dictionaryDao.getDictionaryByWord(query.toLowerCase(Locale.US));
        }
        if (dictionary != null) {
            showDictionary(dictionary);
            return;
        }
        showResult();
        noFindView.setVisibility(View.VISIBLE);
        // Only the first character is tested. An ASCII letter means English to Arabic and anything
        // else means Arabic to English; for example, "book" gives en to ara.
        boolean latin = query.substring(0, 1).matches("^[a-zA-Z]*");
        TransResult transResult = new TransResult();
        transResult.setQuery(query);
        transResult.setOldFrom(latin ? "en" : "ara");
        transResult.setOldTo(latin ? "ara" : "en");
        wordDetailLayout.showTranslation(transResult, true, "TRANS_type");
    }

    private void setInput(String text) {
        // The flag is reset right after setText because the watcher runs inside that call.
        settingText = true;
        inputEdit.setText(text);
        settingText = false;
    }

    // ---- the input

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (settingText) {
            return;
        }
        // The input is trimmed, so spaces alone count as empty.
        String input = s.toString().trim();
        if (input.length() == 0) {
            // Emptied while the home comes back (its logo shown again) is no typing.
            if (logoLayout.getVisibility() != View.VISIBLE) {
                showHistoryList();
            }
        } else {
            showSuggestions(input);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's search action and, for keyboards that send key events instead,
        // only the Enter key's down event, so one press searches once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN)) {
            search(inputEdit.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only from home; focus gained while a list or result is shown leaves it in place.
        if (hasFocus && homeShown) {
            showHistoryList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // History rows report through onHistoryClick instead, so only a click while the suggestion
        // adapter is set is handled here.
        if (parent.getAdapter() == suggestAdapter) {
            showDictionary((Dictionary) suggestAdapter.getItem(position));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dict_input_edit:
                // A tap on an input that already has focus fires no focus change, so the click
                // path also opens the history from home.
                if (homeShown) {
                    showHistoryList();
                }
                break;
            case R.id.camera_entrance:
                ((MainActivity) getActivity()).openOcr();
                break;
            case R.id.dict_koran_area_layout:
                startActivity(new Intent(getActivity(), KoranContentActivity.class));
                break;
            case R.id.dict_clear_history_tv:
                ClearHistoryDialog dialog = new ClearHistoryDialog(getActivity());
                dialog.setListener(this);
                dialog.show();
                break;
            default:
                break;
        }
    }

    /** The clear-history confirmation. */
    @Override
    public void onButtonClick(int viewId) {
        if (viewId == R.id.dialog_left_btn_tv) {
            // Only rows of the dictionary type are removed; the translation history stays.
            historyDao.deleteAllByDictType("dictionary");
            showHistoryList();
        }
    }

    /** The detail's back button. */
    @Override
    public void onViewClick(int viewId) {
        if (viewId == R.id.dict_word_detail_back_iv) {
            showHome();
        }
    }

    // ---- the rows of the history list

    @Override
    public void onHistoryClick(DictAndTransHistory history) {
        showResult();
        noFindView.setVisibility(View.GONE);
        wordDetailLayout.showHistory(history, "history_type");
    }

    @Override
    public void onHistoryLongClick(DictAndTransHistory history) {
    }

    @Override
    public void onHistoryDelete(DictAndTransHistory history) {
        // The list is rebuilt from the database after the delete, which also hides the clear link
        // when the last row goes.
        historyDao.delete(history);
        showHistoryList();
    }

    /** The row's star, before the row's mark flips: into or out of the word notebook. */
    @Override
    public void onFavoriteClick(DictAndTransHistory history) {
        // A mark of 0 means not starred, so the note is added and the mark set to 1. Otherwise the
        // note is removed and the mark set to 0. The history row is then saved with its new mark.
        if (history.getIsFavorite() == 0) {
            wordsnoteDao.insertWordnoteByHistory(history);
            history.setIsFavorite(1);
        } else {
            wordsnoteDao.deleteWordnoteByHistory(history);
            history.setIsFavorite(0);
        }
        historyDao.update(history);
    }
}
