/*
 * Opens Activity_Help_Login from the personal information screen and asks for a result under
 * request code 1003.
 */
package com.melravik.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melravik.app.config.OrderStatusUtil;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

class ShowCodeClickListener implements View.OnClickListener {
	final Activity_PersonalInformation activity;

	ShowCodeClickListener(Activity_PersonalInformation activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The analytics event is sent only when the "show_code" preference holds the text "false".
		if (PrefsUtil.getPrefString(activity,"show_code").equals("false")) {
			MobclickAgent.onEvent(activity.context, OrderStatusUtil.UmengEvent.SET_NUMBER_OPEN_CLICK.englishName);
		}
		Intent intent = new Intent(activity, Activity_Help_Login.class);
		// "way" is "first" when contact_mobile is null or empty, and "second" otherwise.
		if (TextUtils.isEmpty(activity.user.contact_mobile)) {
			intent.putExtra("way", "first");
		} else {
			intent.putExtra("way", "second");
		}
		activity.startActivityForResult(intent, 1003);
	}
}
