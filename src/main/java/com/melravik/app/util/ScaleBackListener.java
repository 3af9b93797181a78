/*
 * Restores a view's size after ViewUtils.playPressAnimation. When the 250 ms grow to 1.2 ends, it
 * starts a 150 ms shrink from 1.2 back to 1.0 around the view's centre, and fillAfter keeps the
 * final size.
 */
package com.melravik.app.util;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class ScaleBackListener implements Animation.AnimationListener {
	ScaleBackListener(View view) {
		this.view = view;
	}

	final View view;

	@Override
	public void onAnimationEnd(Animation animation) {
		ScaleAnimation scaleback = new ScaleAnimation(1.2f, 1.f, 1.2f, 1.f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f);
		scaleback.setInterpolator(new AccelerateDecelerateInterpolator());
		scaleback.setDuration(150);
		scaleback.setFillAfter(true);
		view.startAnimation(scaleback);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
