/*
 * Receives the WeChat pay outcome registered by WxPayHandler2. Result 0 stores payInfo.code as
 * orderCode, starts polling through WxPayPollStarter and shows a waiting dialog. Results -2 and -1
 * show a toast and re-enable the pay button.
 */
package com.melravik.app;

import com.melravik.app.session.AppSession;
import com.melravik.app.model.VOWxPayGet;

class WxPayResultCallback implements AppSession.WxPayCallback {

	final  WxPayHandler2 handler;
	final VOWxPayGet payInfo;
	WxPayResultCallback(WxPayHandler2 handler, VOWxPayGet payInfo)
	{
		this.handler = handler;
		this.payInfo = payInfo;
	}

	@Override
	public void onPayResult(int result) {
		// Values other than 0, -2 and -1 are ignored.
		switch (result) {
		case 0:
			// 设置订单code
			handler.activity.orderCode = payInfo.code;
			new Thread(new WxPayPollStarter(this)).start();
			handler.activity.showLoadingDialogWithMessage("正在等待服务器返回结果...");
			break;
		case -2:
			handler.activity.showToast(  "已取消支付");
			handler.activity.payButton.setClickable(true);
			break;

		case -1:
			handler.activity.showToast(  "支付失败");
			handler.activity.payButton.setClickable(true);
			break;
		}
		
	}

}
