/*
 * A ListView that holds one refresh listener and forwards refresh requests to it.
 */
package com.melravik.app.newpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的列表；刷新和加载更多交给 RefreshListener
 */
public class PullToRefreshSwipeMenuListView extends ListView {

	public interface RefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Each setRefreshListener call replaces it, and null is accepted.
	 */
	private RefreshListener refreshListener;

	public PullToRefreshSwipeMenuListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Does nothing when no listener is set, and the list itself is not touched.
	 */
	public void refresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
}
