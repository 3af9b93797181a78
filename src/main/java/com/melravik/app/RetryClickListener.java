/*
 * Handles taps on the retry area of Activity_MyShowBill_new. When retryText shows the reload
 * label, it shows the loading view and reloads the current tabIndex. Otherwise it opens the stored
 * no_data_url, or, when none is stored, broadcasts a switch to tab 1 and closes the screen.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melravik.app.util.UrlOpener;
import com.bravoza.lib.utils.PrefsUtil;

class RetryClickListener implements View.OnClickListener {
	final Activity_MyShowBill_new bill;

	RetryClickListener(Activity_MyShowBill_new bill) {
		this.bill = bill;
	}

	@Override
	public void onClick(View v) {
		// The match is exact, including the leading and trailing spaces.
		if (bill.retryText.getText().toString().equals(" 重新加载 ")) {
			bill.showLoading();
			bill.loadTab(bill.tabIndex);
		} else {
			String url = PrefsUtil.getPrefString(bill,
					"voApplication.no_data_url");
			if (!TextUtils.isEmpty(url)) {
				UrlOpener.open(v.getContext(), url);
			} else {
				// no configured page: switch the main screen to tab 1
				Intent intent = new Intent("com.melravik.broadcast.tab.go");
				Bundle bundle = new Bundle();
				bundle.putInt("tab_index", 1);
				intent.putExtras(bundle);
				bill.sendBroadcast(intent);
				bill.finish();
			}
		}
	}
}
