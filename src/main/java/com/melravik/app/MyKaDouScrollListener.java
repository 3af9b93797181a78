package com.melravik.app;

import android.view.View;
import android.widget.AbsListView;

/**
 * Sets the two footer texts from the scroll position. When a moving list reaches its end, it shows
 * noDataText if no load is running, or haveDataText while one is.
 */
class MyKaDouScrollListener implements AbsListView.OnScrollListener {
	final Activity_MyKaDou activity;
	private int scrollState;
	MyKaDouScrollListener(Activity_MyKaDou activity) {
		this.activity=activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// When everything fits on screen, for example 8 visible of 8, both texts are hidden.
		if(visibleItemCount == totalItemCount) {
			activity.noDataText.setVisibility(View.GONE);
			activity.haveDataText.setVisibility(View.GONE);
		} else if(!activity.loading && (firstVisibleItem + visibleItemCount >= totalItemCount) && scrollState != SCROLL_STATE_IDLE) {
			activity.noDataText.setVisibility(View.VISIBLE);
			activity.haveDataText.setVisibility(View.GONE);
		} else if(activity.loading && ((firstVisibleItem + visibleItemCount) >= totalItemCount) && scrollState != SCROLL_STATE_IDLE) {
			activity.noDataText.setVisibility(View.GONE);
			activity.haveDataText.setVisibility(View.VISIBLE);
		}
		
	}

}
