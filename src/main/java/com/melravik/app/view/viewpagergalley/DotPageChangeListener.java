/*
 * Forwards ViewPager page selections to a GridViewGallery so it highlights the matching dot;
 * scroll and scroll-state events are ignored.
 */
package com.melravik.app.view.viewpagergalley;

import android.support.v4.view.ViewPager;

class DotPageChangeListener implements ViewPager.OnPageChangeListener {
	final GridViewGallery gallery;
	DotPageChangeListener(GridViewGallery gallery){
		this.gallery=gallery;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// setCurDot ignores positions that are out of range or already current.
		gallery.setCurDot(position);
	}
}
