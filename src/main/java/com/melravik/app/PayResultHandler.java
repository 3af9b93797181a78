/*
 * Handles the payment result message on Activity_Pay. For what 1, status "9000" shows a waiting
 * dialog and calls queryPayCode. Any other status except "8000" toasts a cancel-or-fail message.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravik.app.alipay.AlipayResult;

class PayResultHandler extends Handler {

	final Activity_Pay activity;

	PayResultHandler(Activity_Pay activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				AlipayResult payResult = new AlipayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					activity.showLoadingDialogWithMessage("正在等待服务器返回结果...");
					// Reset before queryPayCode is called, so the count starts from 0 for this
					// result.
					activity.retryCount = 0;
					activity.queryPayCode();
				} else {
					// "8000" 时不提示
					if (!TextUtils.equals(resultStatus, "8000")) {
						activity.showToast("用户取消支付或支付失败！");
					}
				}
				break;
			default:
				break;
		}
	}
}
