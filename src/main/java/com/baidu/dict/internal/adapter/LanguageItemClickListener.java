/*
 * Selects a language row whose checkbox is not yet checked. It unchecks the previously selected
 * box, records this box and position as the adapter's selection, logs a statistics event for the
 * position, and opens the confirmation dialog. Tapping the row that is already checked does
 * nothing.
 */
package com.baidu.dict.internal.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.util.Logger;

final class LanguageItemClickListener implements View.OnClickListener {
    final LanguageListAdapter adapter;
    final int position;
    final CheckBox box;

    LanguageItemClickListener(LanguageListAdapter adapter, int position, CheckBox box) {
        this.adapter = adapter;
        this.position = position;
        this.box = box;
    }

    @Override
    public final void onClick(View v) {
        Logger.debug("position:" + position);
        if (!box.isChecked()) {
            // Only one box stays checked; the same box is skipped because it is checked just
            // below.
            if (adapter.selectedBox != null && adapter.selectedBox != box) {
                adapter.selectedBox.setChecked(false);
            }
            box.setChecked(true);
            adapter.selectedBox = box;
            // Only selectedIndex changes here; pendingIndex keeps the earlier choice so cancelling
            // the dialog can restore it.
            adapter.selectedIndex = position;

            if (position == 1) {
                // 英语
                StatService.onEvent(adapter.activity, "set_language_english", "【设置】把界面语言切换为英语");
            } else if (position == 2) {
                // 阿拉伯语
                StatService.onEvent(adapter.activity, "set_language_arabid", "【设置】把界面语言切换为阿语");
            } else if (position == 3) {
                // 中文
                StatService.onEvent(adapter.activity, "set_language_chinese", "【设置】把界面语言切换为中文");
            } else if (position == 0) {
                // 自动
                StatService.onEvent(adapter.activity, "set_language_auto", "【设置】把界面语言切换为自动");
            }

            adapter.showLanguageDialog(adapter.activity);
        }
    }
}
