/*
 * Shows a one-time help popup on the prize detail screen, anchored to the select-address button in
 * the status list. It reads the "HELP_IS_SHOWED" preference, dims the window and shows the popup.
 * The popup's share icon and address button get listeners that close it and restore full alpha.
 * Writing "true" afterwards makes every later run skip the popup.
 */
package com.melravik.app;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bravoza.lib.utils.PrefsUtil;

class HelpPopupRunnable implements Runnable {
	final Activity_ZhongjiangDetail.StatusAdapter holder;
	HelpPopupRunnable(Activity_ZhongjiangDetail.StatusAdapter holder)
	{
		this.holder=holder;
	}
	@Override
	public void run() {
		
		// The popup is shown only once the list view holds a child for every status entry. If the
		// counts differ, nothing is shown and the flag stays unset.
		if (holder.activity.statusList.size() == holder.activity.statusListView
				.getChildCount()) {

			// The second row is expected to hold button_selectAddress. That button's on-screen
			// rect sizes and places the popup.
			LinearLayout selectAddressLayout = (LinearLayout) holder.activity.statusListView
					.getChildAt(1);
			Button selectAddressButton = (Button) selectAddressLayout
					.findViewById(R.id.button_selectAddress);
			Rect selectAddressRect = holder.activity.getViewRect(selectAddressButton);
			boolean helpIsShowed = Boolean
					.parseBoolean(PrefsUtil.getStringWithDefault(
							PrefsUtil.getDefaultPrefs(holder.activity), "HELP_IS_SHOWED",
							"false"));

			if (!helpIsShowed) {
				LayoutInflater layoutInflater = LayoutInflater
						.from(holder.activity.context);
				final View popupView = layoutInflater.inflate(
						R.layout.popwindow_zhongjiang, null);

				WindowManager windowManager = (WindowManager) holder.activity
						.getSystemService(Context.WINDOW_SERVICE);

				WindowManager.LayoutParams params = holder.activity.getWindow().getAttributes();
				params.alpha = 0.4f;
				holder.activity.getWindow().setAttributes(params);
				holder.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

				int screenWidth = windowManager.getDefaultDisplay().getWidth();
				int screenHeight = windowManager.getDefaultDisplay().getHeight();

				// The height is the button's bottom edge, for example 900 when the button ends at
				// y 900, so the popup reaches just below that button.
				PopupWindow popupWindow = new PopupWindow(popupView,
						screenWidth, selectAddressRect.bottom, true);
				ImageView shareIcon = (ImageView) popupView
						.findViewById(R.id.share_icon);
				Button shareSelectAddressButton = (Button) popupView
						.findViewById(R.id.bt_selectAddress);
				
				shareIcon.setOnClickListener(new ShareIconClickListener(HelpPopupRunnable.this,popupWindow));
				shareSelectAddressButton
						.setOnClickListener(new SelectAddressPopupClickListener(HelpPopupRunnable.this,popupWindow));

				popupWindow.setTouchable(true);
				popupView.setFocusable(true);
				popupView.setFocusableInTouchMode(true);

				// The y offset is bottom minus the popup height. Since the height equals bottom
				// here, y is 900 − 900 = 0, which puts the popup's top at the window's top.
				popupWindow.showAtLocation(selectAddressButton, Gravity.NO_GRAVITY,
						screenWidth, selectAddressRect.bottom
								- popupWindow.getHeight());
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(holder.activity),
						"HELP_IS_SHOWED", "true");
			}

		}

	}
}
