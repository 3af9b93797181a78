/*
 * Shows the welcome guide as a ViewPager of full-screen images. onCreate builds one ImageView per
 * guideImages entry into views and sets GuidePagerAdapter on the pager. It then attaches
 * GuideTouchListener and links a SimpleViewPagerIndicator with GuidePageChangeListener. Last, it
 * records in default preferences that the guide has been shown.
 */
package com.melravik.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melravik.app.widget.SimpleViewPagerIndicator;
import com.bravoza.lib.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public final class WelcomeGuideActivity extends Activity {
	boolean isIntroduce;

	private ViewPager viewPager;
	/**
	 * Cleared and filled in onCreate before setAdapter, with one ImageView per guideImages entry.
	 */
	final List<View> views = new ArrayList<View>();
	boolean pageReady = false;
	private int[] guideImages = new int[] {
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher };
	GestureDetector gestureDetector = new GestureDetector(
			new GuideFlingGestureListener(
			this));

	private PagerAdapter pagerAdapter = new GuidePagerAdapter(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.guide);
		super.onCreate(savedInstanceState);

		// Defaults to false when the starter gives no is_introduce extra.
		isIntroduce = getIntent()
				.getBooleanExtra("is_introduce", false);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		LayoutInflater inflater = getLayoutInflater();
		views.clear();
		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(guideImages[i]);
			views.add(imageView);
		}
		// 下方圆点逻辑
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			View parent = inflater
					.inflate(R.layout.image_pager_indicator, null);
			ImageView image = (ImageView) parent
					.findViewById(R.id.image);
			image.setImageResource(R.drawable.pager_indicator);

			if (i == 0) {
				image.setImageResource(R.drawable.pager_indicator_focused);
			}

		}
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnTouchListener(new GuideTouchListener(this));
		SimpleViewPagerIndicator pageIndicator = (SimpleViewPagerIndicator) findViewById(R.id.page_indicator);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.updateBulbs();
		pageIndicator.setOnPageChangeListener(pageChangeListener);

		// 告诉默认SharedPreferences指导页已经显示过了
		PrefsUtil.putPrefString(
				PrefsUtil.getDefaultPrefs(this),
				"GUIDE_IS_SHOWED", "true");
	}

}
