/*
 * Handles a server reply about a recharge payment for Activity_Recharge. On result code "200" it
 * parses "data" into a VOPay, removes the stored "voWebPay.code" preference and hands the result
 * to onPaySuccess. Code "500" logs the user out. The String-body onSuccess dismisses the loading
 * dialog.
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

class RechargePayHandler extends JsonHttpResponseHandler {

	final Activity_Recharge activity;

	RechargePayHandler(Activity_Recharge activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		Gson gson = new Gson();
		VOBase base = gson.fromJson(response.toString(), VOBase.class);
		if (base.resultCode.equals("200")) {
			VOPay retVal = new VOPay();
			// If reading or parsing "data" throws, the empty VOPay built above is what
			// onPaySuccess receives.
			try {
				String payinfo = response.get("data").toString();
				retVal = gson.fromJson(payinfo, VOPay.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The key written by WebPayHandler is cleared before onPaySuccess runs.
			PrefsUtil.removePref(this.activity, "voWebPay.code");
			activity.onPaySuccess(retVal);
		} else if (base.resultCode.equals("500")) {
			// Exceptions from logout are swallowed, so super.onSuccess below still runs. Any other
			// result code reaches only that superclass call.
			try {
				if (this.activity != null) {
					AppHelper.logout(this.activity, base.resultMessage);
				}
			} catch (Exception e) {

			}
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		super.onSuccess(arg0, arg1, arg2);
		activity.dismissLoadingDialog();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
	}

}
