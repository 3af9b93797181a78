/*
 * Shows or hides the list footer views of Activity_ObtainCommodity_new while the list scrolls. The
 * last scroll state is kept so the footer only appears during an active scroll or fling.
 */
package com.melravik.app;

import android.view.View;
import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final Activity_ObtainCommodity_new activity;
	/**
	 * Last value from onScrollStateChanged. It starts at 0, which is SCROLL_STATE_IDLE, so no
	 * footer shows before the first scroll.
	 */
	private int scrollState;

	LoadMoreScrollListener(Activity_ObtainCommodity_new activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// All items fit on screen, so all three footer views are hidden.
		if (visibleItemCount == totalItemCount) {
			activity.loadingFooter.setVisibility(View.GONE);
			activity.noDataView.setVisibility(View.GONE);
			activity.haveDataView.setVisibility(View.GONE);
		} else if (!activity.loading && firstVisibleItem + visibleItemCount >= totalItemCount && scrollState != SCROLL_STATE_IDLE) {
			activity.loadingFooter.setVisibility(View.VISIBLE);
			activity.noDataView.setVisibility(View.VISIBLE);
			activity.haveDataView.setVisibility(View.GONE);
		} else if (activity.loading && firstVisibleItem + visibleItemCount >= totalItemCount && scrollState != SCROLL_STATE_IDLE) {
			activity.loadingFooter.setVisibility(View.VISIBLE);
			activity.noDataView.setVisibility(View.GONE);
			activity.haveDataView.setVisibility(View.VISIBLE);
		}
	}
}
