package com.melravik.app;

import android.content.Intent;
import android.view.View;

/**
 * The category icon at the toolbar's left opens the categories.
 */
class CategoryClickListener implements View.OnClickListener {

	final Activity_Tab activity;

	CategoryClickListener(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, Activity_Category.class));
	}
}
