/*
 * Serves a fixed list of prebuilt views as ViewPager pages, each view acting as its own page key.
 * instantiateItem detaches a view from any current parent before adding it, and destroyItem
 * removes it, so the same view objects are reused as pages come and go.
 */
package com.melravik.app.view.viewpagergalley;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GalleyViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public GalleyViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key is the view itself, matching what instantiateItem returns.
		return view == object;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		try {
			// A view can have only one parent, so addView would fail while it is still attached;
			// this clears every child of that old parent, not only this view.
			ViewGroup parent = (ViewGroup) views.get(position).getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			((ViewPager) view).addView(views.get(position), 0);
		} catch (Exception e) {
			// Failures are printed and swallowed, and the view is still returned as the page key.
			e.printStackTrace();
		}

		return views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		try {
			((ViewPager) container).removeView(views.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
