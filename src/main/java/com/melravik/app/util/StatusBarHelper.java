/*
 * The constructor creates both tint views hidden and appends them to the decor view. After that,
 * the setters only toggle their visibility or set the status view's background.
 */
package com.melravik.app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the system bars of a window whose bars are translucent: a view of the status bar's (and
 * navigation bar's) height is laid over the top (bottom) of the window's decor view.
 */
public class StatusBarHelper {

	private final View statusBarView;
	private final View navigationBarView;

	public StatusBarHelper(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		Resources res = activity.getResources();

		statusBarView = new View(activity);
		FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				systemDimension(res, "status_bar_height"));
		statusParams.gravity = Gravity.TOP;
		statusBarView.setVisibility(View.GONE);
		// Appended after the existing children, the tint view is drawn over the content; the
		// gravity only takes effect if the decor lays its children out by FrameLayout rules.
		decorView.addView(statusBarView, statusParams);

		navigationBarView = new View(activity);
		FrameLayout.LayoutParams navigationParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				systemDimension(res, "navigation_bar_height"));
		navigationParams.gravity = Gravity.BOTTOM;
		navigationBarView.setVisibility(View.GONE);
		decorView.addView(navigationBarView, navigationParams);
	}

	private static int systemDimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// getIdentifier returns 0 for an unknown name, and that maps to a height of 0.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/**
	 * Only the status view has a background setter; the navigation view has no background and
	 * draws nothing when it is shown.
	 */
	public void setStatusBarTintResource(int resId) {
		statusBarView.setBackgroundResource(resId);
	}
}
