package com.melravik.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the main tabs; setOnPageChangeListener takes a PageChangeCallback and replaces the one
 * set before. The support ViewPager keeps at least one page on each side of the current one, so
 * an offscreen limit below 1 acts as 1.
 */
public class NoPreLoadViewPager extends ViewPager {

	/** Told when the user swipes to a page or a page is selected in code. */
	public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
	}

	public NoPreLoadViewPager(Context context) {
		super(context);
	}

	public NoPreLoadViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
