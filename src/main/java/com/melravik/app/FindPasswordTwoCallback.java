/*
 * Handles the JSON reply for Activity_FindPassword_Two, parsed with Gson into VOBase. On
 * resultCode "200" it writes the trimmed mobileCodeInput text into the activity's mobileInfo,
 * passes that object to Activity_FindPassword_Three and finishes the current screen. Any other
 * code toasts resultMessage. The success and failure callbacks each dismiss the loading dialog,
 * and a JSON failure also toasts a network hint.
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

class FindPasswordTwoCallback extends JsonResponseHandler {
		
		final Activity_FindPassword_Two activity;
		
		FindPasswordTwoCallback(Activity_FindPassword_Two activity) {
			this.activity = activity;
		}
		
		@Override
		public void onJsonSuccess(int statusCode, Header[] headers,
				JSONObject jsonObject) {
			LogUtil.error("Activity_FindPassword_Two",
					"response=" + jsonObject.toString());
			Gson gson = new Gson();
			VOBase resp = gson.fromJson(jsonObject.toString(), VOBase.class);
			if (resp.resultCode.equals("200")) {
				try {
					
					Intent i = new Intent(activity,
							Activity_FindPassword_Three.class);
					Bundle bundle = new Bundle();
					// The code is stored in the activity's own mobileInfo object before it goes
					// into the bundle, so that same object carries the code.
					activity.mobileInfo.mobilecode = activity.mobileCodeInput
							.getText().toString().trim();
					// The key is VOMobile's fully qualified class name, not the "mobileCode" key
					// used on the previous screen; the receiving screen must read with this same
					// string.
					bundle.putSerializable(VOMobile.class.getName(),
							activity.mobileInfo);
					i.putExtras(bundle);
					activity.startActivity(i);
					activity.finish();
					activity.dismissLoadingDialog();
					
				} catch (Exception e) {
					// A failure while building or starting the Intent is printed after the dialog
					// is dismissed.
					activity.dismissLoadingDialog();
					e.printStackTrace();
				}
			} else {
				activity.dismissLoadingDialog();
				activity.showToast(resp.resultMessage);
			}
			// Runs after either branch, so the dismissal repeats.
			activity.dismissLoadingDialog();
			super.onJsonSuccess(statusCode, headers, jsonObject);
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			activity.dismissLoadingDialog();
			super.onSuccess(statusCode, headers, responseString);
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			activity.dismissLoadingDialog();
			super.onFailure(statusCode, headers, responseString, throwable);
		}
		
		@Override
		public void onJsonFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			activity.dismissLoadingDialog();
			activity.showToast("请检查网络设置");
			super.onJsonFailure(statusCode, headers, throwable, errorResponse);
		}
		
		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			// Only logs progress; the dialog is left as it is.
			LogUtil.warn("Activity_FindPassword_Two", bytesWritten + "/"
					+ totalSize);
			super.onProgress(bytesWritten, totalSize);
		}
		
	}
