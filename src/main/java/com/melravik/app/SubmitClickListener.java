package com.melravik.app;

import android.view.View;

/**
 * Forwards to owner.submitMobile(); there are no checks here.
 */
class SubmitClickListener implements View.OnClickListener {
	final Activity_CardUse owner;
	SubmitClickListener(Activity_CardUse owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.submitMobile();
	}
}
