/*
 * Handles the two buttons of the language confirmation dialog. Cancel restores the adapter's
 * selection to the index confirmed at construction and redraws the list. Confirm stores the auto
 * flag and the chosen locale, then ends the process.
 */
package com.baidu.dict.internal.adapter;

import com.baidu.dict.arabic.R;
import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.dict.internal.view.ClearHistoryListener;
import com.baidu.rp.lib.util.Logger;

final class LanguageDialogButtonListener implements ClearHistoryListener {
    final LanguageListAdapter adapter;

    LanguageDialogButtonListener(LanguageListAdapter adapter) {
    	this.adapter = adapter;
    }

    @Override
    public final void onButtonClick(int id) {
        switch (id) {
        case R.id.dialog_right_btn_tv://取消
        	adapter.selectedIndex = adapter.pendingIndex;
            adapter.notifyDataSetChanged();
            break;
            
        case R.id.dialog_left_btn_tv://确认
        	 // Index 0 is the automatic entry, so only that choice turns automatic language on.
        	 if(adapter.selectedIndex == 0){
                 DbStateManager.getInstance(adapter.activity).setAutoLanguage(true);
             }else{
                 DbStateManager.getInstance(adapter.activity).setAutoLanguage(false);
             }
             
        	// currentLanguage() falls back to the device language when the chosen locale string is
        	// empty.
        	DbStateManager.getInstance(adapter.activity).setLanguage(adapter.currentLanguage());
            Logger.debug(adapter.currentLanguage());
            // quit so the chosen language takes effect
            System.exit(16);
            break;
        default:
            break;
        }
    }
}
