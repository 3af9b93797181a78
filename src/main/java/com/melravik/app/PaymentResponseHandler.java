/*
 * Handles the reply to an add-price payment request. A 200 result shows a success toast, runs the
 * activity's success handling and closes the activity. Any other result shows the server message
 * both as a toast and in the coupon error text. Every overridden callback except onProgress
 * dismisses the loading dialog.
 */
package com.melravik.app;

import android.view.View;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class PaymentResponseHandler extends JsonResponseHandler {
	final Activity_AddPrice activity;

	PaymentResponseHandler(Activity_AddPrice activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogUtil.error(Activity_AddPrice.TAG3,"response=" + response.toString());
		VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
		if (base.resultCode.equals("200")) {
			activity.showToast("付款成功");
			activity.handlePaySuccess();
			// -1 is Activity.RESULT_OK, which the screen that started this one receives for its
			// request.
			activity.setResult(-1);
			activity.finish();
		} else {
			activity.showToast(base.resultMessage);
			activity.couponErrorText.setVisibility(View.VISIBLE);
			activity.couponErrorText.setText(base.resultMessage);
		}
		activity.dismissLoading();
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		activity.dismissLoading();
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.dismissLoading();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		// Logs transfer progress as written/total bytes, for example 512/2048.
		LogUtil.warn(Activity_AddPrice.TAG3,bytesWritten + "/" + totalSize);
		super.onProgress(bytesWritten, totalSize);
	}
}
