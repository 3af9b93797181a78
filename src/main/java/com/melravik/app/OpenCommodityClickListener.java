/*
 * Click handler that opens Activity_ObtainCommodity from Activity_ObtainCommodity_new. The current
 * activity is not finished.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

class OpenCommodityClickListener implements View.OnClickListener {

	final Activity_ObtainCommodity_new activity;

	OpenCommodityClickListener(Activity_ObtainCommodity_new activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, Activity_ObtainCommodity.class);
		activity.startActivity(intent);
	}
}
