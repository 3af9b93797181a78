/*
 * Toggles the two footer views of Activity_MyShowBill from scroll events. Both are hidden when all
 * rows fit on screen. At the bottom of a moving list, noDataView shows when no load runs, and
 * haveDataView shows while one does.
 */
package com.melravik.app;

import android.view.View;
import android.widget.AbsListView;

class BillScrollListener implements AbsListView.OnScrollListener {
	final Activity_MyShowBill bill;

	BillScrollListener(Activity_MyShowBill bill) {
		this.bill = bill;
	}

	/**
	 * Last reported scroll state; the default 0 equals SCROLL_STATE_IDLE.
	 */
	private int scrollState;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (visibleItemCount == totalItemCount) {
			bill.noDataView.setVisibility(View.GONE);
			bill.haveDataView.setVisibility(View.GONE);
		} else if (!bill.loading
				&& (firstVisibleItem + visibleItemCount >= totalItemCount)
				&& scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Reached when first plus visible meets total, e.g. 10 + 6 >= 16. An idle list leaves
			// both footers as they were.
			bill.noDataView.setVisibility(View.VISIBLE);
			bill.haveDataView.setVisibility(View.GONE);
		} else if (bill.loading
				&& (firstVisibleItem + visibleItemCount >= totalItemCount)
				&& scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			bill.noDataView.setVisibility(View.GONE);
			bill.haveDataView.setVisibility(View.VISIBLE);
		}
	}
}
