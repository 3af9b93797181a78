/*
 * Saves member info fetched at startup. On a JSON reply with resultCode "200", the data object is
 * parsed into VOUser, its fields are written to default preferences under user.* keys, and it
 * becomes the application's currentUser. A missing data key or a null parse is caught and leaves
 * currentUser unchanged. The other callbacks only defer to JsonResponseHandler.
 */
package com.melravik.app;

import android.content.Context;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler3 extends JsonResponseHandler {

	final SplashIntentService service;
	final Context context;

	UserInfoResponseHandler3(SplashIntentService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
		if (base.resultCode.equals("200")) {
			try {
				String data = response.get("data").toString();
				VOUser users = new Gson().fromJson(data, VOUser.class);
				// A JSON null data value becomes the text "null", which Gson parses to null.
				// Throwing JSONException sends that case to the catch below, so nothing is stored.
				if (users == null) throw new JSONException("data is null");
				// Each key is written separately; user.uid is the key that SplashInitRunnable
				// checks to decide whether to load member info.
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.uid", users.uid);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.groupName", users.groupName);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.userName", users.username);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.mobile", users.mobile);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.groupid", users.groupid);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.grade_img", users.grade_img);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.money", users.money);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.score", users.score);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.jingyan", users.jingyan);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.img", users.img);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.qianming", users.qianming);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.img", users.img);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.first_recharge", users.first_recharge);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(context), "user.first_recharge_2", users.first_recharge_2);
				// These two keys get their preferences through the application's context instead
				// of the context passed in.
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(BaseApplication.getInstance().getAppContext()), "user.canshare", users.canshare);
				PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(BaseApplication.getInstance().getAppContext()), "user.is_up_flag", users.is_up_flag);
				// currentUser is set only after every preference write, so an exception thrown
				// above leaves the previous user in place.
				BaseApplication.getInstance().currentUser = users;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		super.onFailure(statusCode, headers, errorResponse, e);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

}
