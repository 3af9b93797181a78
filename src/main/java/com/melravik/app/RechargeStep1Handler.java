/*
 * Handles the reply that creates a recharge order before an Alipay payment. The loading dialog is
 * dismissed as soon as the JSON arrives. On code "200" the code from "data" is stored in
 * activity.orderCode, and only after that is startAlipayPay called. Other result codes and network
 * failures show an error toast.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RechargeStep1Handler extends JsonResponseHandler {

	final Activity_Recharge activity;
	RechargeStep1Handler(Activity_Recharge activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onJsonSuccess(int arg0, Header[] arg1,
			JSONObject response) {
		Gson gson = new Gson();
		VOBase base = gson.fromJson(response.toString(), VOBase.class);

		// Dismissed before resultCode is checked, so the dialog closes on both branches.
		activity.dismissLoadingDialog();
		if (base.resultCode.equals("200")) {
			try {

				String data = response.get("data").toString();
				Activity_Recharge.VOReCharge_Step1_Response ret = gson.fromJson(data,
						Activity_Recharge.VOReCharge_Step1_Response.class);
				activity.orderCode = ret.code;
				activity.startAlipayPay();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activity.showToast("错误" + base.resultMessage);
		}
		super.onJsonSuccess(arg0, arg1, response);
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {
		super.onSuccess(arg0, arg1, arg2);
		activity.dismissLoadingDialog();
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		super.onFailure(arg0, arg1, arg2, arg3);
		activity.dismissLoadingDialog();
		// The toast text comes from the throwable's own message.
		activity.showToast("错误" + arg3.getMessage());
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize)
	{
		super.onProgress(bytesWritten, totalSize);
	}

}
