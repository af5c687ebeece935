/*
 * List adapter for choosing the interface language. It reads parallel string arrays of display
 * names and locale codes, then preselects the row whose locale matches the stored language, or row
 * 0 when the setting is automatic or empty. Each row's LanguageItemClickListener updates the
 * shared selectedIndex and selectedBox and calls showLanguageDialog. That dialog's
 * LanguageDialogButtonListener either restores pendingIndex or saves the language and exits.
 */
package com.baidu.dict.internal.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.view.ClearHistoryDialog;
import com.baidu.rp.lib.util.Logger;

import java.util.Locale;

public final class LanguageListAdapter extends BaseAdapter {
    private String[] languageNames;
    /**
     * Locales are indexed by the same position as languageNames, so both arrays must match in
     * length and order.
     */
    private String[] languageLocales;
    Activity activity;
    CheckBox selectedBox;
    int selectedIndex = 0;
    /**
     * Selection confirmed on entry; cancelling copies it back into selectedIndex.
     */
    int pendingIndex = 0;

    public LanguageListAdapter(Activity activity) {
        this.activity = activity;
        languageNames = activity.getResources()
                .getStringArray(R.array.multi_language_list);
        languageLocales = activity.getResources().getStringArray(
                R.array.multi_language_locale_list);

        String currentLanguage = DbStateManager.getInstance(activity)
                .getLanguage();
        boolean isAuto = DbStateManager.getInstance(activity)
                .isAutoLanguage();
        Logger.debug("isAuto:" + isAuto);

        int count = getCount();
        // selectedIndex is still 0 here, so the range test only fails when count is 0; an
        // automatic or empty setting keeps row 0.
        if(selectedIndex<0 || selectedIndex>=count || TextUtils.isEmpty(currentLanguage)||isAuto){
        	selectedIndex = 0;
        	pendingIndex = selectedIndex;
            return;
        }
        // If no locale matches, both indexes stay 0; for example, a stored "fr" with no "fr" entry
        // selects row 0.
        for (int i = 0; i < count; i++) {
        	
            if (currentLanguage.equals(languageLocales[i])) {
                selectedIndex = i;
                pendingIndex = selectedIndex;
                break;
            }
        }
    }

    final String currentLanguage() {
        // An empty locale entry resolves to the device's default language code.
        if (TextUtils.isEmpty(languageLocales[selectedIndex])) {
            return Locale.getDefault().getLanguage();
        }

        return languageLocales[selectedIndex];
    }

    @Override
    public final int getCount() {
        return languageNames == null ? 0 : languageNames.length;
    }

    @Override
    public final Object getItem(int i) {
        return languageNames[i];
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup group) {
        TextView textView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(group.getContext());
            view = inflater.inflate(R.layout.multi_language_list_item, null);
        }
        textView = (TextView) view.findViewById(R.id.multi_language_text);
        textView.setText(languageNames[i]);

        final CheckBox cb = (CheckBox) view
                .findViewById(R.id.multi_language_check);
        // selectedBox is reassigned each time the selected row is bound, so it tracks the checkbox
        // currently showing that row.
        if (i == selectedIndex) {
            selectedBox = cb;
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        view.setOnClickListener(new LanguageItemClickListener(this, i, cb));
        return view;
    }

    public final void showLanguageDialog(Context context) {
        ClearHistoryDialog dialog = new ClearHistoryDialog(context);
        String[] text = new String[] { context.getString(R.string.hint),
                context.getString(R.string.lan_sure),
                context.getString(R.string.confirm),
                context.getString(R.string.cancel), };
        int[] textColor = new int[] { R.color.black, R.color.black,
                R.color.keywords_red, R.color.blue };
        dialog.setTexts(text);
        dialog.setColors(textColor);
        dialog.setListener(new LanguageDialogButtonListener(this));
        dialog.show();
    }
}
