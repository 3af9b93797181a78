/*
 * Receives the server's Alipay configuration reply. On result code "200" it parses the "data"
 * object as VOAlipay and writes its five fields into the activity's default preferences under
 * "alipay." keys. Any other code shows the server's resultMessage as a toast. After either branch,
 * the superclass onJsonSuccess runs, while onSuccess and onFailure only delegate to
 * JsonResponseHandler.
 */
package com.melravik.app;

import com.melravik.app.model.VOAlipay;
import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AlipayInfoHandler2 extends JsonResponseHandler{

	final Activity_Recharge activity;
	
	AlipayInfoHandler2(Activity_Recharge activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onJsonSuccess(int arg0, Header[] arg1,
			JSONObject response) {
		Gson gson = new Gson();
		VOBase base = gson.fromJson(response.toString(), VOBase.class);
		if (base.resultCode.equals("200")) {
			try {
				// 保存支付宝配置
				String payinfo = response.get("data").toString();
				// If "data" is JSON null, Gson yields null here, and the stored preferences keep
				// their previous values.
				VOAlipay payinfo_alipay = gson.fromJson(payinfo,
						VOAlipay.class);
				if (payinfo_alipay != null) {
					PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "alipay.PARTNER", payinfo_alipay.PARTNER);
					PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "alipay.SELLER",payinfo_alipay.SELLER);
					PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "alipay.RSAPRIVATE",payinfo_alipay.RSAPRIVATE);
					PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "alipay.RSAPUBLIC",payinfo_alipay.RSAPUBLIC);
					PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "alipay.NOTIFI_URL",payinfo_alipay.NOTIFI_URL);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {

			activity.showToast("错误" + base.resultMessage);
		}
		// Runs after the branches so the base class's own success handling still takes place.
		super.onJsonSuccess(arg0, arg1, response);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		super.onSuccess(arg0, arg1, arg2);
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
	}

}
