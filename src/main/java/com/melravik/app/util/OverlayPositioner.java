/*
 * Places the guide images on the overlay after the home grid is laid out. A ring is centred on the
 * icon of the grid's fifth child, and a guide image sits below it. Both are positioned by left and
 * top margins taken from the icon's window coordinates.
 */
package com.melravik.app.util;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melravik.app.R;

final class OverlayPositioner implements Runnable {
	final GridView gvHomePage;
	final Activity activity;
	final RelativeLayout fullLayout;
	
	OverlayPositioner(GridView gvHomePage, Activity activity,
			RelativeLayout fullLayout) {
		this.gvHomePage = gvHomePage;
		this.activity = activity;
		this.fullLayout = fullLayout;
	}

	@Override
	public void run() {
		int location[] = new int[2];
		// Index 4 is the fifth visible child; with fewer children laid out this gives null and the
		// next line throws.
		LinearLayout root = (LinearLayout) gvHomePage.getChildAt(4);
		ImageView menuImageView = (ImageView) root.findViewById(R.id.icon);
    		menuImageView.getLocationInWindow(location);
    		int iconLocX = location[0];
    		int iconLocY = location[1];
    		int menuImgWidth = menuImageView.getMeasuredWidth();
    		// A 100 px icon gives a 171 px ring.
    		int decorViewWidthAndHeight = (int) (menuImgWidth * 1.7105263f);
    		int homePageImageViewWidth = activity.getResources().getDimensionPixelSize(R.dimen.home_img_width);
    		int homePageImageViewHeight = activity.getResources().getDimensionPixelSize(R.dimen.home_img_height);
    		// 需要 计算 两者的比例来得到准确的值
    		int hpIvLocX = iconLocX + menuImgWidth/2 - (int) (homePageImageViewWidth*308.f/381);
    		
    		RelativeLayout.LayoutParams menuCircleLayoutParams = new RelativeLayout.LayoutParams(decorViewWidthAndHeight, decorViewWidthAndHeight);
    		menuCircleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    		menuCircleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    		// Offsetting by half the size difference centres the ring: 171 - 100 = 71, so the ring
    		// starts 35 px left of and above the icon. The width is used for both axes.
    		menuCircleLayoutParams.setMargins(iconLocX - (decorViewWidthAndHeight - menuImgWidth)/2,
    				iconLocY - (decorViewWidthAndHeight - menuImgWidth)/2, 0, 0);
    		
    		// 加 环形图
    		ImageView menuCircleImageView = new ImageView(activity);
    		menuCircleImageView.setImageResource(R.drawable.menu_circle);
    		fullLayout.addView(menuCircleImageView, menuCircleLayoutParams);
    		
    		// 加 底部图
    		RelativeLayout.LayoutParams homePageLayoutParams = new RelativeLayout.LayoutParams(homePageImageViewWidth, homePageImageViewHeight);
    		homePageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    		homePageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    		// The guide image starts 10/13 of the ring size below the icon top, which is 131 px
    		// for a 171 px ring.
    		homePageLayoutParams.setMargins(hpIvLocX, (int) (decorViewWidthAndHeight*10.f/13) + iconLocY, 0, 0);
    		
    		ImageView homePageImageView = new ImageView(activity);
    		homePageImageView.setImageResource(R.drawable.home_deview);
    		fullLayout.addView(homePageImageView, homePageLayoutParams);
	}
}
