/*
 * Handles the two buttons of the text size confirm dialog for one row. It is built with the
 * adapter, that row's checkbox and its position. Cancel refreshes the list. Confirm saves the
 * previous and the new index through DbStateManager, updates the adapter's shared selection and
 * then ends the process.
 */
package com.baidu.dict.internal.adapter;

import android.widget.CheckBox;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.view.ClearHistoryListener;
import com.baidu.rp.lib.util.Logger;

/**
 * Description: 字号确认对话框的回调方法
 */
final class TextSizeDialogListener implements ClearHistoryListener {
    final TextSizeAdapter adapter;
    int position;
    CheckBox checkBox;


    TextSizeDialogListener(TextSizeAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public final void onButtonClick(int id) {
        switch (id) {
            //再思考
            case R.id.dialog_right_btn_tv:
                adapter.notifyDataSetChanged();
                break;
            case R.id.dialog_left_btn_tv:
                // Acts only when this row is not already checked; confirming the current size does
                // nothing.
                if (!checkBox.isChecked()) {
                    if (adapter.selectedBox != null && adapter.selectedBox != checkBox) {
                        adapter.selectedBox.setChecked(false);
                    }
                    // The old index is stored as the last index before the new one replaces it, so
                    // both values are on record.
                    DbStateManager.getInstance(adapter.context).setLastTextSizeIndex(adapter.selectedSize);
                    DbStateManager.getInstance(adapter.context).setTextSizeIndex(position);
                    Logger.debug(adapter.selectedSize + "---->" + position);
                    adapter.selectedSize = position;
                    adapter.selectedBox = checkBox;
                    // Ends the whole process with status 16 right after saving; nothing after this
                    // call runs.
                    System.exit(16);
                }
                //退出
                break;
        }
    }
}
