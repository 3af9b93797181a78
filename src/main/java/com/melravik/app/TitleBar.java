package com.melravik.app;

import android.support.v7.app.ActionBar;

/**
 * The main tabs' title bar as the tab fragments drive it: the support action bar of Activity_Tab's
 * toolbar. The "header" and the "back" button are the action bar's home icon (the category icon)
 * and its up button.
 */
public class TitleBar {

	final Activity_Tab activity;

	TitleBar(Activity_Tab activity) {
		this.activity = activity;
	}

	ActionBar actionBar() {
		return activity.getSupportActionBar();
	}

	/** The bar's own title text is hidden (the tab host shows its title view or logo), so the title shows there. */
	public void setTitle(String title) {
		actionBar().setTitle(title);
		activity.setTitleOrLogo(false, title);
	}

	public void setTitleText(String title) {
		actionBar().setTitle(title);
	}

	public void setHeaderVisible(boolean visible) {
		actionBar().setDisplayShowHomeEnabled(visible);
	}

	public void setBackVisible(boolean visible) {
		actionBar().setDisplayHomeAsUpEnabled(visible);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		actionBar().setHomeButtonEnabled(enabled);
	}

	public void setDisplayShowHomeEnabled(boolean enabled) {
		actionBar().setDisplayShowHomeEnabled(enabled);
	}

	public void setDisplayHomeAsUpEnabled(boolean enabled) {
		actionBar().setDisplayHomeAsUpEnabled(enabled);
	}

	/** Back to the bar as the tabs start with it. */
	public void reset() {
		actionBar().setTitle("夺宝大咖");
		actionBar().setDisplayHomeAsUpEnabled(false);
		actionBar().setDisplayShowHomeEnabled(true);
	}
}
