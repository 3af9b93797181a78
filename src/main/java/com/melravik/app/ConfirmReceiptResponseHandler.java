/*
 * Handles the reply to a confirm-receipt request from Activity_ObtainCommodity_new. On resultCode
 * "200" it toasts success, sends a pending-receipt refresh broadcast, and starts a new instance of
 * the same activity with index 4 before finishing the current one. Other codes toast the
 * resultMessage. The loading dialog is dismissed on JSON success, plain success and failure.
 */
package com.melravik.app;

import android.content.Intent;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class ConfirmReceiptResponseHandler extends JsonResponseHandler {

	final Activity_ObtainCommodity_new activity;

	ConfirmReceiptResponseHandler(Activity_ObtainCommodity_new activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogUtil.error("Activity_MyShowBill_new", "response=" + response.toString());
		VOBase result = new Gson().fromJson(response.toString(), VOBase.class);
		if (result.resultCode.equals("200")) {
			activity.showToast("确认收货成功！");
			activity.sendRefreshPendingReceiptBroadcast();

			// A fresh instance carrying index 4 is started and the current one finished, so the
			// user does not come back to this screen.
			Intent intent = new Intent(activity, Activity_ObtainCommodity_new.class);
			intent.putExtra("index", 4);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.showToast("错误" + result.resultMessage);
		}
		activity.dismissLoadingDialog();
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		activity.dismissLoadingDialog();
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		// Transport failures toast a retry hint. onJsonFailure is not overridden here, so JSON
		// failures go straight to the superclass.
		activity.showToast("确认收货失败，请重试！");
		activity.dismissLoadingDialog();
		super.onFailure(statusCode, headers, content, error);
	}
}
