package com.melravik.app;

import android.view.View;

class CardUseRefreshClickListener implements View.OnClickListener {

	private final Activity_CardUse activity;
	
	CardUseRefreshClickListener(Activity_CardUse activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click submits the JD card request.
		activity.submitJd();
	}

}
