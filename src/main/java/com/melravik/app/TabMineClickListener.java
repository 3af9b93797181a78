package com.melravik.app;

import android.content.Intent;
import android.view.View;

/**
 * The menu item's own view takes its clicks, so it opens the settings as the item does.
 */
class TabMineClickListener implements View.OnClickListener {

	final Activity_Tab activity;

	TabMineClickListener(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, Activity_setting.class));
	}
}
