/*
 * Reacts to a tap on a text size row. When the row is not the current choice, it opens a confirm
 * dialog whose result is handled by TextSizeDialogListener. It also logs a statistics event named
 * after the chosen size. Tapping the row that is already checked does nothing.
 */
package com.baidu.dict.internal.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.view.ClearHistoryDialog;
import com.baidu.mobstat.StatService;

/**
 * Description: 字号item点击事件
 */
final class TextSizeItemClickListener implements View.OnClickListener {
    final TextSizeAdapter adapter;
    int position;
    CheckBox checkBox;

    TextSizeItemClickListener(TextSizeAdapter textSizeAdapter, CheckBox cb, int position) {
        this.adapter = textSizeAdapter;
        this.checkBox = cb;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        //弹出对话框，询问用户是否要改变
        if (!checkBox.isChecked()) {
            ClearHistoryDialog dialog = new ClearHistoryDialog(adapter.context);
            // The four strings go in the dialog's order: title, message, confirm label and cancel
            // label.
            dialog.setTexts(new String[]{adapter.context.getString(R.string.hint), adapter.context.getString(R.string.fontsize_sure), adapter.context.getString(R.string.confirm), adapter.context.getString(R.string.cancel)});
            // The colours follow the same order as the texts: black title, black message, red
            // confirm and blue cancel.
            dialog.setColors(new int[]{R.color.black, R.color.black, R.color.keywords_red, R.color.blue});
            dialog.setListener(new TextSizeDialogListener(adapter, checkBox, position));
            dialog.show();
            // The event is logged when the dialog opens, before the user confirms or cancels.
            // Positions 0 to 2 map to the small, normal and large events.
            switch (position) {
                case 0:
                    StatService.onEvent(adapter.context, "setting_fontsize_small", "【设置】小字体");
                    break;
                case 1:
                    StatService.onEvent(adapter.context, "setting_fontsize_normal", "【设置】中字体");
                    break;
                case 2:
                    StatService.onEvent(adapter.context, "setting_fontsize_large", "【设置】大字体");
                    break;
            }

        }
    }

}
