/*
 * Closes the RedPackageActivity it holds, whichever view was clicked.
 */
package com.melravik.app;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final RedPackageActivity activity;
	

	FinishClickListener(RedPackageActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
