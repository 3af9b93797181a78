/*
 * Loads the next page of shaidan records when the list adapter reaches its end, for either of two
 * hosts. The constructor used decides which one: a non-null activity selects the single shaidan
 * list screen, and otherwise the home page tab of the given type is used.
 */
package com.melravik.app;

import com.melravik.app.adapter.ShaiDanAdapter;

class ShaiDanListLoadMoreListener implements ShaiDanAdapter.ShaiDanLoadMoreListener {
	final Activity_PersonalHomePage page;
	final int type;
	final Activity_ShaiDan_List_Single activity;

	ShaiDanListLoadMoreListener(Activity_PersonalHomePage page, int type) {
		this.page=page;
		this.type=type;
		this.activity=null;
	}

	ShaiDanListLoadMoreListener(Activity_ShaiDan_List_Single activity) {
		this.page=null;
		this.type=0;
		this.activity=activity;
	}

	@Override
	public void onPositionReached(Integer position) {
		if (activity != null) {
			if (!activity.loading) {
				Activity_ShaiDan_List_Single.loadPage(activity, 1);
			}
			return;
		}
		if (!page.loading) {
			page.loadData(1, type);
		}
	}
}
