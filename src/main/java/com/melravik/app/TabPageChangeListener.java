package com.melravik.app;

import com.melravik.app.view.NoPreLoadViewPager;

/**
 * The main pager's listener (it replaces the TabsAdapter): on a page change the tab host follows,
 * the tab icons and the float button are refreshed and the select_tab broadcast tells the tabs.
 */
class TabPageChangeListener implements NoPreLoadViewPager.PageChangeCallback {

	final Activity_Tab activity;

	TabPageChangeListener(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabsAdapter.onPageSelected(position);
		activity.refreshTabIcons(position);
		activity.refreshFloatButton();
		activity.broadcastTabSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
