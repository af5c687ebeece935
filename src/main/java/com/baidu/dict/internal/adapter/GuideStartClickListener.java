package com.baidu.dict.internal.adapter;

import android.view.View;

import com.baidu.dict.internal.activity.MainActivity;

/**
 * Passes the tapped view's context, not the adapter, to MainActivity.restart.
 */
final class GuideStartClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

	GuideStartClickListener(GuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
    public final void onClick(View v) {
        MainActivity.restart(v.getContext());
    }
}
