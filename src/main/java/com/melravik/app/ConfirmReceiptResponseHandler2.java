/*
 * Handles the server reply to a receipt confirmation on the prize detail screen. On resultCode
 * "200" it shows success, broadcasts a reload of the prize records and reopens the detail screen
 * with the same product. Other codes show the server message. Every path here, including string
 * replies and failures, dismisses the loading dialog.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

class ConfirmReceiptResponseHandler2 extends JsonResponseHandler {
	final Activity_ZhongjiangDetail.StatusAdapter detailHolder;
	ConfirmReceiptResponseHandler2(Activity_ZhongjiangDetail.StatusAdapter detailHolder)
	{
		this.detailHolder=detailHolder;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		VOBase baseVo=new Gson().fromJson(response.toString(), VOBase.class);					
		if (baseVo.resultCode.equals("200")) {
			detailHolder.activity.showToast("确认收货成功！");
			detailHolder.activity.sendZhongjiangRecordReloadBroadcast();
			// The current screen finishes before the fresh instance starts, so only the new one,
			// built from the product alone, remains.
			detailHolder.activity.finish();
			Intent intent=new Intent(detailHolder.activity, Activity_ZhongjiangDetail.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable(VOProduct.class.getName(), detailHolder.activity.product);
			intent.putExtras(bundle);					
			detailHolder.activity.startActivity(intent);
			
		}else{
			detailHolder.activity.showToast("错误"+baseVo.resultMessage);
		}
		detailHolder.activity.dismissLoadingDialog();
	   super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		detailHolder.activity.dismissLoadingDialog();
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
		// A transport failure leaves the screen as it was and asks the user to retry.
		detailHolder.activity.showToast("确认收货失败，请重试！");
		detailHolder.activity.dismissLoadingDialog();
		super.onFailure(statusCode, headers, responseString, e);
	}

}
