/*
 * Passes each touch to the activity's gestureDetector and returns its result, so a touch counts as
 * consumed only when the detector handled it.
 */
package com.melravik.app;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {

	final WelcomeGuideActivity activity;
	
	GuideTouchListener(WelcomeGuideActivity activity) {
		this.activity = activity;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}

}
