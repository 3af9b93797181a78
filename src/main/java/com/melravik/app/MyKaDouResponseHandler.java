/*
 * Handles the JSON reply for a page of VOAccountDetail records in Activity_MyKaDou. A "200" result
 * sets maxPage, decodes "data" and posts the list, even when it is null or empty, from a new
 * thread through MyKaDouListPoster. Any other code toasts the message and posts an empty list
 * through MyKaDouEmptyPoster. Each success and failure callback clears loading and dismisses the
 * dialog; only the JSON failure path also toasts and ends the pull-to-refresh.
 */
package com.melravik.app;

import com.melravik.app.model.VOAccountDetail;
import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MyKaDouResponseHandler extends JsonResponseHandler {
	final Activity_MyKaDou activity;
	final int what;
	MyKaDouResponseHandler(Activity_MyKaDou activity, int what) {
		this.activity=activity;
		this.what=what;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogUtil.error("Activity_MyDuoBaoBi", "response=" + response.toString());
		Gson gson = new Gson();
		VOBase base = gson.fromJson(response.toString(), VOBase.class);
		if(base.resultCode.equals("200")) {
			
			// Parsed outside the try, so totalPage must be integer text when the code is "200".
			activity.maxPage = Integer.parseInt(base.totalPage);
			
			try {
				String data = response.get("data").toString();
				List<VOAccountDetail> list = gson.fromJson(data, new MyKaDouTypeToken(this).getType());
				// No empty check is made here; an empty list reaches the handler unchanged.
				new Thread(new MyKaDouListPoster(this,list)).start();
			} catch (JSONException e) {
				// A missing "data" key is only logged, and no list is posted for this load.
				e.printStackTrace();
			}
			
		} else {
			activity.showToast(base.resultMessage);
			new Thread(new MyKaDouEmptyPoster(this)).start();
		}
		
		activity.loading = false;
		activity.dismissLoadingDialog();
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		activity.loading = false;
		activity.dismissLoadingDialog();
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.loading = false;
		activity.dismissLoadingDialog();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onJsonFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {
		activity.dismissLoadingDialog();
		activity.showToast("请检查网络设置");
		activity.loading = false;
		// Ends the pull-to-refresh animation, which only this callback does here.
		activity.refreshList.onRefreshComplete();
		super.onJsonFailure(statusCode, headers, throwable, response);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		LogUtil.warn("Activity_MyDuoBaoBi", bytesWritten + "/" + totalSize);
		super.onProgress(bytesWritten, totalSize);
	}
	
}
