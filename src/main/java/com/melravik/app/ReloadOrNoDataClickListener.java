/*
 * One button with two roles, chosen by its current label. The reload label shows loading and
 * refetches the first page of the current tab. Any other label opens the stored no-data URL. When
 * no URL is stored, it broadcasts a switch to tab index 1 and finishes.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melravik.app.util.UrlOpener;
import com.bravoza.lib.utils.PrefsUtil;

class ReloadOrNoDataClickListener implements View.OnClickListener {

	final Activity_ObtainCommodity_new activity;

	ReloadOrNoDataClickListener(Activity_ObtainCommodity_new activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The label must match exactly, including the spaces on either side of the text.
		if (activity.retryButton.getText().toString().equals(" 重新加载 ")) {
			activity.showLoading();
			activity.loadPage(0, activity.tabIndex);
		} else {
			String url = PrefsUtil.getPrefString(activity, "voApplication.no_data_url");
			if (TextUtils.isEmpty(url) == false) {
				UrlOpener.open(view.getContext(), url);
			} else {
				Intent it = new Intent("com.melravik.broadcast.tab.go");
				Bundle bundle = new Bundle();
				bundle.putInt("tab_index", 1);
				it.putExtras(bundle);
				activity.sendBroadcast(it);
				activity.finish();
			}
		}
	}
}
