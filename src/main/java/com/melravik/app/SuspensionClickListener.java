package com.melravik.app;

import android.view.View;

import com.melravik.app.util.UrlOpener;
import com.bravoza.lib.utils.PrefsUtil;

/**
 * The floating promotion button opens the link that came with its icon (pref
 * voSuspension.target_url).
 */
class SuspensionClickListener implements View.OnClickListener {

	final Activity_Tab activity;

	SuspensionClickListener(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UrlOpener.open(activity, PrefsUtil.getPrefString(activity, "voSuspension.target_url"));
	}
}
