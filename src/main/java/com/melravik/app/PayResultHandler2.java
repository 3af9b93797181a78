/*
 * Handles the server's reply to a payment check for the pay activity. A 200 result removes the
 * stored "voWebPay.code" preference and tells the activity that payment completed. A 500 result
 * logs the user out with the server's message. Other result codes do nothing beyond the base
 * handler.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOPay;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.bravoza.lib.utils.PrefsUtil;
import com.valvilor.common.AppHelper;

import org.apache.http.Header;
import org.json.JSONObject;

class PayResultHandler2 extends JsonHttpResponseHandler {
	final Activity_Pay activity;

	PayResultHandler2(Activity_Pay activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
		if (base.resultCode.equals("200")) {
			VOPay voPay = new VOPay();
			try {
				String data = response.get("data").toString();
				voPay = new Gson().fromJson(data, VOPay.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			PrefsUtil.removePref(activity, "voWebPay.code");
			activity.onPayComplete();
		} else if (base.resultCode.equals("500")) {
			// Any exception from the logout is swallowed, so the callback still reaches the base
			// handler.
			try {
				if (activity != null) {
					AppHelper.logout(activity, base.resultMessage);
				}
			} catch (Exception ignored) {
			}

		}
		super.onSuccess(statusCode, headers, response);
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
		// In this class only the plain-text success callback dismisses the loading dialog.
		activity.dismissLoading();
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}
}
