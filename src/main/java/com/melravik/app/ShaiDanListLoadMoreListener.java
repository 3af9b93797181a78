package com.melravik.app;

import com.melravik.app.adapter.ShaiDanAdapter;

class ShaiDanListLoadMoreListener implements ShaiDanAdapter.ShaiDanLoadMoreListener {
	final Activity_PersonalHomePage page;
	final int type;

	ShaiDanListLoadMoreListener(Activity_PersonalHomePage page, int type) {
		this.page=page;
		this.type=type;
	}

	@Override
	public void onPositionReached(Integer position) {
		// This is skipped while a load is running. Load-more passes 1.
		if (!page.loading) {
			page.loadData(1, type);
		}
	}
}
