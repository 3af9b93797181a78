/*
 * Handles the JSON reply after Activity_Help_Login submits the mobile number passed in as mobile,
 * parsed with Gson into VOBase. On resultCode "200" it toasts a message chosen by activity.way and
 * stores the number in the default preferences under "user.contact_mobile". It may also open
 * DialogActivity, then finishes with RESULT_OK. Any other code toasts resultMessage. The success
 * and failure callbacks, and each progress report, dismiss the loading dialog.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOMobile;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class HelpLoginSubmitCallback extends JsonResponseHandler {
		
		final VOMobile mobile;
		final Activity_Help_Login activity;
		
		HelpLoginSubmitCallback(Activity_Help_Login activity, VOMobile mobile) {
			super();
			this.activity = activity;
			this.mobile = mobile;
		}
		
		@Override
		public void onJsonSuccess(int statusCode, Header[] headers,
				JSONObject jsonObject) {
			
			Gson gson = new Gson();
			VOBase resp = gson
					.fromJson(jsonObject.toString(), VOBase.class);
			if (resp.resultCode.equals("200")) {
				activity.dismissLoadingDialog();
				
				if (activity.way.equals("second")) {//第二次进行的修改，不是第一次保存
					com.melravik.app.util.ToastUtil.show(activity, "修改成功");
				} else {//第一次保存
					
					com.melravik.app.util.ToastUtil.show(activity, "保存成功");
				}
				// The number is saved whichever message was shown, and before the guide check and
				// finish().
				PrefsUtil.putPrefString(
						PrefsUtil.getDefaultPrefs(activity),
						"user.contact_mobile", mobile.mobile);
				
				// DialogActivity opens only when all three hold: isNewUser is "1", the stored
				// dynamic_guide is "0", and GUIDE_HELP_IS_SHOWED (default "false") does not parse
				// as true. Boolean.parseBoolean treats any text other than case-insensitive "true"
				// as false.
				if (activity.isNewUser.equals("1")
						&& PrefsUtil.getPrefString(activity, "voApplication.dynamic_guide").equals("0")
						&& !Boolean.parseBoolean(PrefsUtil
						.getStringWithDefault(
								PrefsUtil.getDefaultPrefs(activity),
								"GUIDE_HELP_IS_SHOWED",
								"false"))) {
					
					// An analytics event is logged through MobclickAgent before the dialog screen
					// starts.
					MobclickAgent
							.onEvent(activity,
									OrderStatusUtil.UmengEvent.HOME_GIF_OPEN.englishName);
					Intent intent = new Intent(activity,
							DialogActivity.class);
					activity.startActivity(intent);
					
				}
				// setResult comes before finish() so the caller receives RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				
			} else {
				activity.dismissLoadingDialog();
				activity.showToast(resp.resultMessage);
			}
			// Reached after both branches, so the dismissal repeats.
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
			activity.dismissLoadingDialog();
			super.onProgress(bytesWritten, totalSize);
		}
	}
