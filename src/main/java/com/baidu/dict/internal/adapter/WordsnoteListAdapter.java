/*
 * Lists word-notebook entries, with a checkbox column for multi-select in edit mode. The row list,
 * the keyword, the edit flag and the checked notes are shared state that getView reads.
 * toggleChecked flips one note and redraws, while setWordsnotes and setEditMode both empty the
 * checks, so a selection never outlives its list or its edit session. getCheckedItems returns the
 * live list itself, which the next clear empties.
 */
package com.baidu.dict.internal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.data.model.Wordsnote;
import com.baidu.dict.internal.util.AppHelper;
import com.baidu.dict.internal.util.LanguageCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 生词本列表适配器. In edit mode every row shows its checkbox, and the checked notes
 * are kept until the list is replaced or edit mode ends.
 */
public final class WordsnoteListAdapter extends BaseAdapter {

    private Context context;
    private List<Wordsnote> wordsnotes = null;
    private String keyword = null;
    private boolean editMode = false;
    /**
     * Holds the checked notes themselves rather than positions, and membership goes through the
     * notes' equals.
     */
    private List<Wordsnote> checkedItems = new ArrayList<Wordsnote>();

    public WordsnoteListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows and the keyword shown in red; the checks are cleared. The caller calls
     * notifyDataSetChanged().
     */
    public final void setWordsnotes(List<Wordsnote> wordsnotes, String keyword) {
        this.wordsnotes = wordsnotes;
        this.keyword = keyword;
        checkedItems.clear();
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        checkedItems.clear();
        notifyDataSetChanged();
    }

    public final boolean isEditMode() {
        return editMode;
    }

    public final void toggleChecked(int position) {
        Wordsnote wordsnote = wordsnotes.get(position);
        // remove returns false when the note was not checked, so one call unchecks a checked note
        // or else checks it; toggling twice leaves the list as it was.
        if (!checkedItems.remove(wordsnote)) {
            checkedItems.add(wordsnote);
        }
        notifyDataSetChanged();
    }

    public final List<Wordsnote> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public final int getCount() {
        return wordsnotes == null ? 0 : wordsnotes.size();
    }

    @Override
    public final Object getItem(int i) {
        return wordsnotes.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {
        ItemViewHolder holder;
        // A new row caches its child views in a holder set as the view's tag. A recycled row reads
        // the holder back instead of searching its views again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.wordsnote_list_item, null);
            holder = new ItemViewHolder(this);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.wordsnote_item_layout);
            holder.frameLayout = (FrameLayout) view.findViewById(R.id.wordsnote_item_check_layout);
            holder.checkBox = (CheckBox) view.findViewById(R.id.wordsnote_item_check);
            holder.wordLayout = (LinearLayout) view.findViewById(R.id.wordsnote_item_word_layout);
            holder.meanLayout = (LinearLayout) view.findViewById(R.id.wordsnote_item_mean_layout);
            holder.titleView = (TextView) view.findViewById(R.id.wordsnote_item_word_tv);
            holder.meanView = (TextView) view.findViewById(R.id.wordsnote_item_mean_tv);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        Wordsnote wordsnote = wordsnotes.get(position);
        // The checkbox column and the check are set on every call, because a recycled row still
        // carries the state of the note it showed before.
        holder.frameLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(checkedItems.contains(wordsnote));

        String word = wordsnote.getWordnote();
        // A word starting with an ASCII letter gets the English typeface; anything else, such as
        // Arabic script or a digit, gets the Arabic one.
        if (word.matches("^[a-zA-Z].*")) {
            AppHelper.applyEnglishTypeface(holder.titleView);
        } else {
            AppHelper.applyArabicTypeface(holder.titleView);
        }
        if (LanguageCheck.isEmpty(keyword)) {
            holder.titleView.setText(word);
        } else {
            holder.titleView.setText(AppHelper.highlightKeyword(word, keyword));
        }
        AppHelper.applyArabicTypeface(holder.meanView);
        holder.meanView.setText(wordsnote.getSampleMean());
        return view;
    }
}
