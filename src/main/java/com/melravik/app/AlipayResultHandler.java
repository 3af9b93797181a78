/*
 * Turns a result message into a toast on Activity_AddPrice. Only messages with what 1 are handled,
 * and the status read from the AlipayResult string chooses between showLongToast and showToast.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravik.app.alipay.AlipayResult;

class AlipayResultHandler extends Handler {
	final Activity_AddPrice activity;

	AlipayResultHandler(Activity_AddPrice activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// For what 1, msg.obj must be a String; any other type throws ClassCastException
				// here.
				AlipayResult result = new AlipayResult((String) msg.obj);
				result.getResult();
				String resultStatus = result.getResultStatus();
				// TextUtils.equals treats a null status as unequal, so a null status goes to the
				// failure toast.
				if (TextUtils.equals(resultStatus, "9000")) {
					activity.showLongToast("1");
				} else {
					// "8000" 时不提示
					if (!TextUtils.equals(resultStatus, "8000")) {
						activity.showToast("支持失败");
					}
				}
				break;
		}
	}
}
