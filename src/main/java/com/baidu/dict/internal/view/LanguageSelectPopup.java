/*
 * A focusable drop-down that lists languages through TransLanguageAdapter. show() remembers which
 * label to update and sizes the popup to its anchor. A tapped row writes its code to
 * DbStateManager for this popup's side, puts the language name on the label and closes.
 */
package com.baidu.dict.internal.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.adapter.TransLanguageAdapter;
import com.baidu.dict.internal.data.model.TransLanguage;
import com.baidu.dict.internal.util.DbStateManager;

import java.util.List;

/**
 * The list of languages under a language label. A pick is stored first, as the source (side 0)
 * or the target (side 1), and only then shown on the label: the label's watcher reads the store.
 */
public class LanguageSelectPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    private final Context context;
    private final int side;
    private final TransLanguageAdapter adapter = new TransLanguageAdapter();
    private TextView label;

    public LanguageSelectPopup(Context context, List<TransLanguage> languages, int side) {
        // The layout is inflated with no parent, so its root layout params are ignored. Width and
        // height start as wrap-content, and the final true makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.trans_lang_popup_layout, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.side = side;
        // A background drawable is set so that outside touches can dismiss the popup; a
        // transparent ColorDrawable keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ListView list = (ListView) getContentView().findViewById(R.id.trans_lang_list);
        adapter.setData(languages);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    /**
     * The label must be passed here before any row is tapped, since onItemClick writes to it.
     */
    public void show(View anchor, TextView label) {
        this.label = label;
        // The popup matches the anchor's width once the anchor is laid out; before layout that
        // width is 0, so wrap-content is used instead.
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TransLanguage language = adapter.getTransLanguage(position);
        // Any side other than 0 is stored as the target language.
        if (side == 0) {
            DbStateManager.getInstance(context).setTransFromLang(language.getCode());
        } else {
            DbStateManager.getInstance(context).setTransToLang(language.getCode());
        }
        label.setText(language.getLanguage());
        dismiss();
    }
}
