/*
 * Unlike the Chinese and English guide choices, it writes no language setting and does not end the
 * process, so the stored language is left as it was.
 */
package com.baidu.dict.internal.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.dict.internal.activity.MainActivity;
import com.baidu.mobstat.StatService;
import com.baidu.rp.lib.util.Logger;

/**
 * Guide page Arabic choice: logs the event, then starts the app with the view's context.
 */
final class ObjectGuideArabicClickListener implements View.OnClickListener {
    final ObjectGuidePagerAdapter adapter;
    final ViewGroup container;

	ObjectGuideArabicClickListener(ObjectGuidePagerAdapter adapter, ViewGroup container) {
		this.adapter = adapter;
        this.container = container;
	}

	@Override
    public final void onClick(View v) {
        Logger.debug("select ara");
        StatService.onEvent(container.getContext(), "prologue_click_ar", "【引导页】点击阿语");
        MainActivity.restart(v.getContext());
    }
}
