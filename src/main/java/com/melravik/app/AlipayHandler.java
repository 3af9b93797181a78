/*
 * Handles the result message that comes back to Activity_Recharge's main-thread Handler after an
 * Alipay payment attempt. It parses msg.obj into an AlipayResult, then either starts server-side
 * status polling or reports failure.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melravik.app.alipay.AlipayResult;

class AlipayHandler extends Handler {


	final Activity_Recharge activity ;

	AlipayHandler(Activity_Recharge activity) {
		 this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// msg.obj must hold the raw result String. Messages with any other what value fall to
			// default and are ignored.
			AlipayResult result = new AlipayResult((String) msg.obj);
			result.getResult();
			String resultStatus = result.getResultStatus();

			// 9000 trade success, 8000 wait for the result confirm
			if (TextUtils.equals(resultStatus, "9000")) {
				activity.showLoadingDialogWithMessage("正在等待服务器返回结果...");
				// retryCount is zeroed before queryPayStatus, so this status query starts from a
				// fresh count.
				activity.retryCount = 0;
				activity.queryPayStatus();
				// The pay button is made clickable again on this path and on the failure path
				// below.
				activity.payButton.setClickable(true);
			} else {
				// 判断resultStatus 为非"9000"则代表可能支付失败
				// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {

				} else {

					activity.showToast( "用户取消支付或支付失败！");
					activity.payButton.setClickable(true);
				}
			}
		}
			break;
		default:
			break;
		}
	}

};
