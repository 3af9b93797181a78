package com.melravik.app;

import com.melravik.app.adapter.KaDouAdapter;

class MyKaDouLoadMoreListener implements KaDouAdapter.MyKaDouNearEndListener {
	final Activity_MyKaDou activity;
	MyKaDouLoadMoreListener(Activity_MyKaDou activity) {
		this.activity=activity;
	}
	@Override
	public void onNearEnd(Integer currentPosition) {
		// Near the end of the list, asks for more with argument 1, unless a load is already
		// running.
		if(!activity.loading) {
			Activity_MyKaDou.loadDetails(activity,1, activity.type);
		}
	}
}
