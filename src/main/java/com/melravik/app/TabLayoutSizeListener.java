package com.melravik.app;

import android.view.ViewTreeObserver;

/**
 * Keeps the laid-out toolbar height as the app's title bar height.
 */
class TabLayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final Activity_Tab activity;

	TabLayoutSizeListener(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.toolbar.getHeight() > 0) {
			BaseApplication.titleBarHeight = activity.toolbar.getHeight();
		}
	}
}
