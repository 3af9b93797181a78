/*
 * Slides the activity's floatButton from half its width to the right back to its place over 300
 * ms.
 */
package com.melravik.app;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * When the home grid stops, the floating button slides back in.
 */
class FloatInAnimationTask implements Runnable {

	final Activity_Tab activity;

	FloatInAnimationTask(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Moves on x from an offset of 0.5 of the view's own width to 0, with y fixed at 0;
		// without fill-after, the view ends at its layout position.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(300);
		activity.floatButton.startAnimation(animation);
	}
}
