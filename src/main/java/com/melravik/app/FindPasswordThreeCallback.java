/*
 * Handles the JSON reply for Activity_FindPassword_Three, parsed with Gson into VOBase. On
 * resultCode "200" it toasts success, opens Activity_Regist and finishes the current screen; any
 * other code toasts the server's resultMessage. The success and failure callbacks each dismiss the
 * loading dialog.
 */
package com.melravik.app;

import android.content.Intent;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class FindPasswordThreeCallback extends JsonResponseHandler {
		
		final Activity_FindPassword_Three activity;
		
		FindPasswordThreeCallback(Activity_FindPassword_Three activity) {
			this.activity = activity;
		}
		
		@Override
		public void onJsonSuccess(int statusCode, Header[] headers,
				JSONObject jsonObject) {
			LogUtil.error("Activity_FindPassword_Three",
					"response=" + jsonObject.toString());
			Gson gson = new Gson();
			VOBase resp = gson.fromJson(jsonObject.toString(), VOBase.class);
			// Only the exact string "200" counts as success; any other code, such as "500", goes
			// to the else branch.
			if (resp.resultCode.equals("200")) {
				activity.dismissLoadingDialog();
				activity.showToast("设置新密码成功，请重新登录");
				// Success moves on to Activity_Regist, and finish() drops this screen from the
				// back stack.
				activity.startActivity(new Intent(activity,
					Activity_Regist.class));
				
				activity.finish();
				
			} else {
				activity.showToast(resp.resultMessage);
				activity.dismissLoadingDialog();
			}
			// Reached on both branches, so the dismissal repeats there.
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
			// A JSON failure also toasts a prompt to check network settings.
			activity.showToast("请检查网络设置");
			super.onJsonFailure(statusCode, headers, throwable, errorResponse);
		}
		
		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			// Only logs progress as bytesWritten/totalSize.
			LogUtil.warn("Activity_FindPassword_Three", bytesWritten + "/"
					+ totalSize);
			super.onProgress(bytesWritten, totalSize);
		}
		
		
	}
