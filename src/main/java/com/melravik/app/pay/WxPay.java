/*
 * Creates a WeChat API object from the decrypted app id held in preferences, asks the server for a
 * prepay order and hands the reply to WeChat. Before sending, it registers a session-wide callback
 * that turns the pay result into a PayResp for the context.
 */
package com.melravik.app.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOWxPayGet;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.session.AppSession;
import com.melravik.app.util.CryptoUtil;
import com.bravoza.lib.utils.PrefsUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 微信支付：向服务器下单，再把预支付单交给微信；支付结果交给 context（若它处理微信回调）。
 */
public class WxPay {

	private final Context context;
	private final IWXAPI api;

	public WxPay(Context context) {
		this.context = context;
		String appId = null;
		try {
			// The app id is stored encrypted in default preferences under voApplication.wxappid
			// and is decrypted on each construction.
			appId = CryptoUtil.decrypt(PrefsUtil.getStringWithDefault(
					PrefsUtil.getDefaultPrefs(context), "voApplication.wxappid", ""));
		} catch (Exception e) {
		}
		api = WXAPIFactory.createWXAPI(context, appId);
		api.registerApp(appId);
	}

	public IWXAPI getApi() {
		return api;
	}

	public void startPay(String body, String totalFee) {
		WxOrderRequest request = new WxOrderRequest();
		request.money = totalFee;
		request.body = body;
		// Called before serialisation, so whatever it fills becomes part of the JSON body.
		request.initModelUid(context);
		try {
			ApiClient.getInstance(context).sendRequest(HttpRequest.RECHARGE_WX_STEPINITRECHARGE,
					new Gson().toJson(request), new JsonResponseHandler() {
						@Override
						public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
							VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
							// Replies other than "200" end here, with no call to WeChat and no
							// callback.
							if ("200".equals(base.resultCode)) {
								VOWxPayGet payInfo = new Gson().fromJson(response.optString("data"), VOWxPayGet.class);
								PayReq req = new PayReq();
								req.appId = payInfo.appid;
								req.partnerId = payInfo.partnerid;
								req.prepayId = payInfo.prepayid;
								req.nonceStr = payInfo.noncestr;
								req.timeStamp = payInfo.timestamp;
								// A fixed package value goes with every request; the other fields
								// come straight from the server's data object.
								req.packageValue = "Sign=WXPay";
								req.sign = payInfo.sign;
								// The server's order code travels in extData.
								req.extData = payInfo.code;
								// Registered before sendReq so the result can find it; only one
								// callback is held, so a later startPay replaces this one.
								AppSession.getInstance().setWxPayCallback(new AppSession.WxPayCallback() {
									@Override
									public void onPayResult(int result) {
										// Contexts that are not IWXAPIEventHandler get no result.
										if (context instanceof IWXAPIEventHandler) {
											PayResp resp = new PayResp();
											resp.errCode = result;
											((IWXAPIEventHandler) context).onResp(resp);
										}
									}
								});
								api.sendReq(req);
							}
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	static class WxOrderRequest extends VOBase {
		/**
		 * Serialised by Gson together with the inherited VOBase fields.
		 */
		String money = "0";
		String body = "";
	}
}
