/*
 * Toggles the prize card password between its decrypted and masked text, using the activity's
 * loaded flag to track which one is shown. Copy on long press is enabled only while the password
 * is visible.
 */
package com.melravik.app;

import android.text.Html;
import android.view.View;

import com.melravik.app.util.CryptoUtil;

class PasswordToggleClickListener implements View.OnClickListener{
	final Activity_ZhongjiangDetail activity;
	PasswordToggleClickListener(Activity_ZhongjiangDetail activity)
	{
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (!activity.loaded) {
			try {
				activity.prizePasswordView.setText(Html
						.fromHtml("密码："
								+ CryptoUtil
										.decrypt(activity.detail.jd_cart_password)));
				activity.prizeLayout
						.setOnLongClickListener(new PasswordCopyLongClickListener(this));
				activity.showPasswordView.setText("隐藏");
				// loaded becomes true only after decryption succeeds. If decryption throws, the
				// text stays masked and the next click tries again.
				activity.loaded = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.prizePasswordView
					.setText(Html
							.fromHtml("密码："
									+ "****************"));
			activity.prizeLayout.setOnLongClickListener(null);
			activity.showPasswordView.setText("显示");
			activity.loaded = false;
		}
	}

}
