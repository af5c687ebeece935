/*
 * Chinese choice on the object guide page: logs a statistics event, stores "zh" as the interface
 * language, and ends the process with status 16 so the setting applies on the next start.
 */
package com.baidu.dict.internal.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.dict.internal.util.DbStateManager;
import com.baidu.mobstat.StatService;

final class ObjectGuideChineseClickListener implements View.OnClickListener {
    final ObjectGuidePagerAdapter adapter;
    final ViewGroup container;

	ObjectGuideChineseClickListener(ObjectGuidePagerAdapter adapter, ViewGroup container) {
		this.adapter = adapter;
		this.container = container;
	}

	@Override
    public final void onClick(View v) {
        StatService.onEvent(container.getContext(), "prologue_click_ch", "【引导页】点击中文");
        DbStateManager.getInstance(v.getContext()).setLanguage("zh");
        System.exit(16);
    }
}
