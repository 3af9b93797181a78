/*
 * Ends the welcome guide on a leftward fling, but only once the last page is showing.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 轻扫事件监听器
 *
 */
class GuideFlingGestureListener extends GestureDetector.SimpleOnGestureListener{
	final WelcomeGuideActivity activity;
	
	GuideFlingGestureListener(WelcomeGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A negative velocityX is a fling to the left. When isIntroduce is false, the tab screen
		// opens first; otherwise the guide just closes.
		if (activity.pageReady && velocityX < 0){
			if(!activity.isIntroduce){
				activity.startActivity(new Intent(activity,Activity_Tab.class));
			}
			activity.finish();
			return true;
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
