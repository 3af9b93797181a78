/*
 * Receives the server's JSON reply for Activity_FindPassword_One and parses it with Gson into
 * VOBase. On resultCode "200" it shows a toast, copies the activity's mobileModel.mobile into a
 * new VOMobile, opens Activity_FindPassword_Two with it and finishes the current screen. Any other
 * code toasts the server's resultMessage instead. The success and failure callbacks each dismiss
 * the loading dialog; progress reports are only logged.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOMobile;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class FindPasswordOneSmsCallback extends JsonResponseHandler {
		
		final Activity_FindPassword_One activity;
		
		FindPasswordOneSmsCallback(Activity_FindPassword_One activity) {
			this.activity = activity;
		}
		
		
		@Override
		public void onJsonSuccess(int statusCode, Header[] headers,
				JSONObject jsonObject) {
			LogUtil.error("Activity_FindPassword_One",
					"response=" + jsonObject.toString());
			Gson gson = new Gson();
			VOBase resp = gson.fromJson(jsonObject.toString(), VOBase.class);
			// Success is an exact text match on "200"; if the reply has no resultCode, Gson leaves
			// the field null and this call throws.
			if (resp.resultCode.equals("200")) {
				try {
					
					activity.showToast("获取验证码成功，请注意查收");
					
					// Only the number is carried over, wrapped in a new VOMobile under the bundle
					// key "mobileCode".
					VOMobile mobile = new VOMobile();
					mobile.mobile = activity.mobileModel.mobile;
					Intent i = new Intent(activity,
							Activity_FindPassword_Two.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("mobileCode", mobile);
					i.putExtras(bundle);
					activity.startActivity(i);
					// finish() removes this screen, so Back from step two does not return here.
					activity.finish();
					activity.dismissLoadingDialog();
					
					
				} catch (Exception e) {
					
					// An exception while building or starting the Intent is printed, and the
					// dialog is still dismissed.
					e.printStackTrace();
					activity.dismissLoadingDialog();
				}} else {
					activity.showToast(resp.resultMessage);
					activity.dismissLoadingDialog();
				}
			// Reached after both branches, so the dialog is dismissed a second time on every path.
			activity.dismissLoadingDialog();
			super.onJsonSuccess(statusCode, headers, jsonObject);
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			super.onSuccess(statusCode, headers, responseString);
			activity.dismissLoadingDialog();
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			super.onFailure(statusCode, headers, responseString, throwable);
			activity.dismissLoadingDialog();
		}
		
		@Override
		public void onJsonFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			activity.dismissLoadingDialog();
			// A JSON failure also toasts a hint to check network settings.
			activity.showToast("请检查网络设置");
			super.onJsonFailure(statusCode, headers, throwable, errorResponse);
		}
		
		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			// Progress is only logged as written/total bytes; the dialog stays up.
			LogUtil.warn("Activity_FindPassword_One", bytesWritten + "/" + totalSize);
			super.onProgress(bytesWritten, totalSize);
		}
	}
