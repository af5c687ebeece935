package com.baidu.dict.internal.adapter;

import android.view.View;

/**
 * Passes the tapped view's context, not the adapter, to GuidePagerAdapter.access$1600.
 */
final class GuideStartClickListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

	GuideStartClickListener(GuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
    public final void onClick(View v) {
        GuidePagerAdapter.access$1600(v.getContext());
    }
}
