/*
 * Handles the JSON reply to an update check. A resultCode of "200" means a newer version exists,
 * so the "data" object is parsed into a VOUpdate and handed to Activity_Auto_Update. Any other
 * code counts as already current, and when notifyUser is set, LatestVersionToast is posted to the
 * main thread. The failure and progress callbacks only log, then delegate to JsonResponseHandler.
 */
package com.melravik.app.update;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUpdate;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateResponseHandler extends JsonResponseHandler {

	final Service_CheckUpdate updateService;
	final boolean notifyUser;
	UpdateResponseHandler(Service_CheckUpdate updateService, boolean notifyUser){
		this.updateService = updateService;
		this.notifyUser = notifyUser;
	}
	/**
	 * 回调服务器返回Json包数据
	 * */
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			
			VOBase repsonseBase = new Gson().fromJson(response.toString(),VOBase.class);
			// A reply without resultCode leaves it null, and the NullPointerException from equals
			// is not caught by the JSONException handler below.
			if (repsonseBase.resultCode.equals("200")) {
					// get throws JSONException when "data" is absent; the catch below handles it
					// and no activity is launched.
					Object data = response.get("data");
					LogUtil.error("update__", "response=" + response);
					VOUpdate voUpdate = (VOUpdate) new Gson().fromJson((String) data.toString(),
							VOUpdate.class);
					LogUtil.error("update__", "voUpdate=" + voUpdate.toString());
		
					// 打开升级界面并传入版本信息。
					Intent intent = new Intent();
					// NEW_TASK lets startActivity work from a non-Activity context such as a
					// service's.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
					Bundle bundle = new Bundle();
					bundle.putInt("command", 100);
					// The VOUpdate is stored with its class name as the key, next to command 100,
					// for the launched activity to read.
					bundle.putSerializable(VOUpdate.class.getName(), voUpdate);
					intent.putExtras(bundle);
					intent.setClass(updateService.context, Activity_Auto_Update.class);
					updateService.context.startActivity(intent);
					
				} 
			else {
				if (notifyUser) {
					// 已经是最新版本时，通知用户。
					Handler mainHandler = new Handler(Looper.getMainLooper());
					mainHandler.post(new LatestVersionToast(this));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		super.onSuccess(statusCode, headers, response);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		
		
		// The markers "1" and "2" show which failure overload fired.
		LogUtil.error("onFailure", "1");
		super.onFailure(statusCode, headers, responseString, throwable);
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

	LogUtil.error("onFailure", "2");
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
	
	@Override
	public void onProgress(int curr, int max) {
		// Logs progress as current/max, for example 512/2048.
		LogUtil.warn(Service_CheckUpdate.TAG, curr+"/"+max);
		super.onProgress(curr, max);
	}
}
