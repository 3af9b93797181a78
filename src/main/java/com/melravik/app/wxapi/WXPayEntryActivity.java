/*
 * Receives the WeChat SDK's replies: the intent from onCreate or onNewIntent goes to handleIntent,
 * which calls onReq or onResp; a pay reply's error code is handed to the callback kept in
 * AppSession.
 */
package com.melravik.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melravik.app.session.AppSession;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：把 errCode（0 成功，-1 失败，-2 取消）交给 AppSession 中的支付回调。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent returning the newest intent when this activity is reused
		// rather than recreated.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			AppSession.WxPayCallback callback = AppSession.getInstance().getWxPayCallback();
			if (callback != null) {
				callback.onPayResult(resp.errCode);
			}
		}
		// Reached for every reply type, whether or not a callback was set, so the screen never
		// stays open.
		finish();
	}
}
