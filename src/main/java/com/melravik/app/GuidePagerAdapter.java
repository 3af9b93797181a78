/*
 * Pager adapter that shows the welcome guide's prebuilt views, taken by position from the
 * activity's views list. It uses the older View-container callbacks and keeps no saved state
 * between instances.
 */
package com.melravik.app;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter{
	
	final WelcomeGuideActivity activity;
	
	GuidePagerAdapter(WelcomeGuideActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {//销毁View
		((ViewPager) container).removeView(activity.views.get(position));
	}

	@Override
	public void finishUpdate(View container) { //View 更新完毕
		
	}

	@Override
	public int getCount() { //View 的个数
		return activity.views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) { //初始化View
		((ViewPager) container).addView(activity.views.get(position));
		// The view itself serves as the page key, which isViewFromObject then matches by identity.
		return activity.views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) { //判断View的对象
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}
	
	@Override
	public Parcelable saveState() { //保存View的当前状态
		// Returning null means the pager saves nothing, so restoreState has nothing to read.
		return null;
	}
	@Override
	public void startUpdate(View container) { //View更新开始

	}

}
