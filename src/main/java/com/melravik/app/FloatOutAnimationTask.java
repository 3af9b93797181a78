package com.melravik.app;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * While the home grid scrolls, the floating button slides half out of the screen's right edge.
 */
class FloatOutAnimationTask implements Runnable {

	final Activity_Tab activity;

	FloatOutAnimationTask(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		activity.floatButton.startAnimation(animation);
	}
}
