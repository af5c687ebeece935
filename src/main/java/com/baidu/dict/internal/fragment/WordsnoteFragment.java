/*
 * Every change of sort order, language filter or keyword, and every return to the tab, calls
 * refresh, which replaces wordsnotes with a fresh query and hands it to the list adapter and,
 * while cards are shown, to a new pager adapter. showList and showCards switch between the two
 * views; edit mode lives in the list adapter and is turned off whenever cards open. Deletions go
 * through delete, which removes each note through WordsnoteDao and then refreshes.
 */
package com.baidu.dict.internal.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.WordnoteDetailsPagerAdapter;
import com.baidu.dict.internal.adapter.WordsnoteListAdapter;
import com.baidu.dict.internal.data.DaoMaster;
import com.baidu.dict.internal.data.WordsnoteDao;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.util.LanguageCheck;
import com.baidu.dict.internal.view.ListDialog;
import com.baidu.dict.internal.view.ListItemListener;

import java.util.ArrayList;

/**
 * decsription：生词本. Lists the saved words by date or by word, for one source language or all,
 * filtered by the keyword typed; deletes one (long press) or the checked ones (edit mode); shows
 * them as cards. The list is read again whenever the tab is shown or resumed, so words saved or
 * removed on the other tabs follow.
 */
public class WordsnoteFragment extends TabBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /** The language filter's choices, in the order of its menu; null is all languages. */
    private static final String[] LANGUAGES = {null, "en", "ara"};
    /**
     * Parallel to LANGUAGES: index i names the filter LANGUAGES[i], so both arrays must keep the
     * same length and order.
     */
    private static final int[] LANGUAGE_NAMES = {R.string.notes_lang_all, R.string.notes_lang_en,
            R.string.notes_lang_ara};

    private EditText keywordsEdit;
    private TextView sortButton;
    private TextView languageButton;
    private TextView modeButton;
    private TextView editButton;
    private TextView deleteButton;
    private TextView emptyText;
    private ListView listView;
    private ViewPager cardPager;

    private WordsnoteDao wordsnoteDao;
    private WordsnoteListAdapter listAdapter;
    private WordnoteDetailsPagerAdapter cardAdapter;
    /**
     * Replaced, not changed in place, on every refresh; list positions index into it, so it must
     * match what the adapter was last given.
     */
    ArrayList<Wordsnote> wordsnotes = new ArrayList<Wordsnote>();

    /**
     * false orders by date, true by word.
     */
    boolean sortByWord = false;
    /**
     * null for all languages, otherwise a code from LANGUAGES.
     */
    String language = null;
    /**
     * Trimmed text of the search box; empty means no keyword filter.
     */
    String keyword = "";

    public static WordsnoteFragment newInstance(int position) {
        WordsnoteFragment fragment = new WordsnoteFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.wordsnote_layout);
        // The DAO must exist before the refresh at the end of onCreate queries it.
        wordsnoteDao = DaoMaster.getSessionInstance(getActivity()).getWordsnoteDao();

        keywordsEdit = (EditText) findView(R.id.wordsnote_keywords_edit);
        sortButton = (TextView) findView(R.id.wordsnote_sort_btn);
        languageButton = (TextView) findView(R.id.wordsnote_lang_btn);
        modeButton = (TextView) findView(R.id.wordsnote_mode_btn);
        editButton = (TextView) findView(R.id.wordsnote_edit_btn);
        deleteButton = (TextView) findView(R.id.wordsnote_delete_btn);
        emptyText = (TextView) findView(R.id.wordsnote_empty_tv);
        listView = (ListView) findView(R.id.wordsnote_list);
        cardPager = (ViewPager) findView(R.id.wordsnote_pager);

        sortButton.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        keywordsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so typing only spaces shows the unfiltered list; every keystroke
                // queries again.
                keyword = s.toString().trim();
                refresh();
            }
        });

        listAdapter = new WordsnoteListAdapter(getActivity());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** The pager tells the tab when it becomes the page shown. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onCreate; listAdapter is still null then, and refresh
        // would fail on the missing views and DAO.
        if (isVisibleToUser && listAdapter != null) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest pager adapter still holds an open database, because showCards closed the
        // earlier ones.
        if (cardAdapter != null) {
            cardAdapter.closeDatabase();
        }
    }

    /** Reads the notes for the current order, language and keyword, and shows them. */
    final void refresh() {
        // Eight queries in all: with or without keyword, by word or by date, one language or all;
        // LanguageCheck.isEmpty decides whether the keyword counts.
        if (LanguageCheck.isEmpty(keyword)) {
            if (sortByWord) {
                wordsnotes = language == null ? wordsnoteDao.getWordsnoteOrderByWord()
                        : wordsnoteDao.getWordsnoteOrderByWord(language);
            } else {
                wordsnotes = language == null ? wordsnoteDao.getWordsnoteOrderByDate()
                        : wordsnoteDao.getWordsnoteOrderByDate(language);
            }
        } else if (sortByWord) {
            wordsnotes = language == null ? wordsnoteDao.getWordsnoteOrderByWordAndKeywords(keyword)
                    : wordsnoteDao.getWordsnoteOrderByWordAndKeywords(language, keyword);
        } else {
            wordsnotes = language == null ? wordsnoteDao.getWordsnoteOrderByDateAndKeywords(keyword)
                    : wordsnoteDao.getWordsnoteOrderByDateAndKeywords(language, keyword);
        }
        listAdapter.setWordsnotes(wordsnotes, keyword);
        listAdapter.notifyDataSetChanged();
        emptyText.setVisibility(wordsnotes.isEmpty() ? View.VISIBLE : View.GONE);
        // The cards still show the old list until rebuilt. With no notes left they give way to the
        // list; otherwise the pager is rebuilt at its current page, clamped to the last note: on
        // page 5 with 3 notes left it opens page 2.
        if (cardPager.getVisibility() == View.VISIBLE) {
            if (wordsnotes.isEmpty()) {
                showList();
            } else {
                showCards(Math.min(cardPager.getCurrentItem(), wordsnotes.size() - 1));
            }
        }
    }

    /** Card mode: the notes of the list as pages, starting at the given one. */
    final void showCards(int position) {
        // Each pager adapter holds a database, so the old one is closed before it is replaced.
        if (cardAdapter != null) {
            cardAdapter.closeDatabase();
        }
        // Cards and edit mode exclude each other, so checking is turned off.
        setEditMode(false);
        // The adapter is given the current wordsnotes list; a later refresh swaps that list for a
        // new one, which is why refresh rebuilds the cards.
        cardAdapter = new WordnoteDetailsPagerAdapter(wordsnotes, getActivity());
        cardPager.setAdapter(cardAdapter);
        cardPager.setCurrentItem(position);
        listView.setVisibility(View.GONE);
        cardPager.setVisibility(View.VISIBLE);
        modeButton.setText(R.string.notes_list);
    }

    /**
     * Edit mode and the card adapter are left as they are.
     */
    final void showList() {
        cardPager.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        modeButton.setText(R.string.notes_cards);
    }

    /**
     * Keeps the delete button and the edit label in step with the adapter's edit state.
     */
    final void setEditMode(boolean editMode) {
        listAdapter.setEditMode(editMode);
        deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        editButton.setText(editMode ? R.string.notes_edit_done : R.string.notes_edit);
    }

    final void delete(Iterable<Wordsnote> notes) {
        for (Wordsnote wordsnote : notes) {
            wordsnoteDao.deleteWordnote(wordsnote);
        }
        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wordsnote_sort_btn) {
            sortByWord = !sortByWord;
            sortButton.setText(sortByWord ? R.string.notes_sort_by_word : R.string.notes_sort_by_date);
            refresh();
        } else if (id == R.id.wordsnote_lang_btn) {
            // Menu rows follow LANGUAGE_NAMES, so the chosen position indexes LANGUAGES directly.
            String[] items = new String[LANGUAGES.length];
            for (int i = 0; i < items.length; i++) {
                items[i] = getString(LANGUAGE_NAMES[i]);
            }
            ListDialog dialog = new ListDialog(getActivity(), items.length, items);
            dialog.setListItemListener(new ListItemListener() {
                @Override
                public void onItemClick(int position) {
                    language = LANGUAGES[position];
                    languageButton.setText(LANGUAGE_NAMES[position]);
                    refresh();
                }
            });
            dialog.show();
        } else if (id == R.id.wordsnote_mode_btn) {
            // With no notes, card mode does not open, as the pager would have no page.
            if (cardPager.getVisibility() == View.VISIBLE) {
                showList();
            } else if (!wordsnotes.isEmpty()) {
                showCards(0);
            }
        } else if (id == R.id.wordsnote_edit_btn) {
            // Checking works on the list, so the cards are left first.
            showList();
            setEditMode(!listAdapter.isEditMode());
        } else if (id == R.id.wordsnote_delete_btn) {
            // Deletes a copy of the checked notes, then leaves edit mode after the refresh.
            delete(new ArrayList<Wordsnote>(listAdapter.getCheckedItems()));
            setEditMode(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap checks or unchecks the row; otherwise the cards open at that note.
        if (listAdapter.isEditMode()) {
            listAdapter.toggleChecked(position);
        } else {
            showCards(position);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The note is taken now, as the position may point elsewhere after a later refresh.
        final Wordsnote wordsnote = wordsnotes.get(position);
        ListDialog dialog = new ListDialog(getActivity(), 1,
                new String[]{getString(R.string.notes_delete)});
        dialog.setListItemListener(new ListItemListener() {
            @Override
            public void onItemClick(int item) {
                // The menu has one entry, so any item deletes this note.
                ArrayList<Wordsnote> notes = new ArrayList<Wordsnote>();
                notes.add(wordsnote);
                delete(notes);
            }
        });
        dialog.show();
        // true consumes the long press, so no tap follows it.
        return true;
    }

    /** Back leaves card mode or edit mode first. */
    @Override
    public boolean consumeBackPress() {
        // Cards are left before edit mode; false lets the host handle back.
        if (cardPager.getVisibility() == View.VISIBLE) {
            showList();
            return true;
        }
        if (listAdapter.isEditMode()) {
            setEditMode(false);
            return true;
        }
        return false;
    }
}
