/*
 * Handles the JSON reply to Activity_Help_Login's send-code request, parsed with Gson into VOBase.
 * On resultCode "200" it toasts success, moves focus to codeInput, disables sendCodeButton and
 * starts the countdown; any other code toasts resultMessage. The success and failure callbacks,
 * and each progress report, dismiss the loading dialog.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

class HelpLoginSendCodeCallback extends JsonResponseHandler {
		
		final Activity_Help_Login activity;
		
		HelpLoginSendCodeCallback(Activity_Help_Login activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public void onJsonSuccess(int statusCode, Header[] headers,
				JSONObject jsonObject) {
			Gson gson = new Gson();
			VOBase resp = gson
					.fromJson(jsonObject.toString(), VOBase.class);
			if (resp.resultCode.equals("200")) {
				
				activity.dismissLoadingDialog();
				activity.showToast("验证码发送成功");
				// The focusable flags are set before the focus requests, because a view that is
				// not focusable ignores them.
				activity.codeInput.setFocusable(true);
				activity.codeInput.setFocusableInTouchMode(true);
				activity.codeInput.requestFocus();
				activity.codeInput.requestFocusFromTouch();
				activity.sendCodeButton.setEnabled(false);
				// Runs the task at once and then every 1000 ms. A TimerTask can be scheduled only
				// once, which is why HelpLoginCountdownHandler puts in a new task when the count
				// reaches 0.
				activity.countdownTimer.schedule(activity.countdownTask, 0, 1000);
				
			} else {
				activity.dismissLoadingDialog();
				activity.showToast(resp.resultMessage);
			}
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
			// The loading dialog is dismissed on each progress report, not only at the end.
			activity.dismissLoadingDialog();
			super.onProgress(bytesWritten, totalSize);
		}
		
	}
