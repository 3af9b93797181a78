/*
 * Loads the prize record for the prize detail screen. A "200" reply with real data is parsed into
 * a VOZhongJiangDetail on the activity, bindStatus draws the status rows and a shake animation
 * starts on the share text. An error code shows the server message. Every path through onSuccess,
 * plus string replies and failures, dismisses the loading dialog.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOZhongJiangDetail;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ZhongjiangInfoResponseHandler extends JsonResponseHandler {
	final Activity_ZhongjiangDetail activity;
	ZhongjiangInfoResponseHandler(Activity_ZhongjiangDetail activity)
	{
		this.activity=activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		VOBase baseVo=new Gson().fromJson(response.toString(), VOBase.class);					
		if (baseVo.resultCode.equals("200")) {
			try {
				String data=response.get("data").toString();
				// Data shorter than five characters means there is no record. A toast is shown,
				// the dialog is closed, and the return skips the super call.
				if(data.length()<5){
					activity.showToast("没有中奖信息!");
					activity.dismissLoadingDialog();
					return;
					}
				// Unlike the short-data path, this path falls through to the super call after
				// closing the dialog.
				activity.detail=new Gson().fromJson(data, VOZhongJiangDetail.class);
				activity.bindStatus();
				activity.dismissLoadingDialog();
				Activity_ZhongjiangDetail.createShakeAnimator(activity.shareText).start();
			} catch (JSONException e) {
				// A missing "data" field ends up here. The dialog is still closed and the super
				// call below still runs.
				e.printStackTrace();
				activity.dismissLoadingDialog();
			}
		}else{
			activity.showToast("错误"+baseVo.resultMessage);
			activity.dismissLoadingDialog();
		}
	   super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		activity.dismissLoadingDialog();
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
		activity.dismissLoadingDialog();
		super.onFailure(statusCode, headers, responseString, e);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}
}
