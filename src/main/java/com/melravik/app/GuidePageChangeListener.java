/*
 * Records whether the guide's last page is selected, which allows the closing fling.
 */
package com.melravik.app;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener{
	
	final WelcomeGuideActivity activity;
	
	GuidePageChangeListener(WelcomeGuideActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onPageSelected(int position) { //页面被选中
		// With 4 views, only position 3 sets pageReady to true; moving back to an earlier page
		// clears it.
		activity.pageReady = position == (activity.views.size() - 1);
	}
}
