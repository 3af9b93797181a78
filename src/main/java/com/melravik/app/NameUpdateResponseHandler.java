/*
 * Handles the reply to a nickname update from Activity_NameUpdate. On resultCode "200" it saves
 * the edit field's text under user.username in the default preferences and toasts success. It also
 * sends the need-login broadcast and finishes with RESULT_OK. Any other code toasts the server's
 * resultMessage, and the remaining callbacks only log progress or delegate to the superclass.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.SharedPreferences;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class NameUpdateResponseHandler extends JsonResponseHandler {

	final Activity_NameUpdate activity;

	NameUpdateResponseHandler(Activity_NameUpdate activity) {
		this.activity = activity;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogUtil.error(Activity_NameUpdate.tag, "response=" + response.toString());
		VOBase result = new Gson().fromJson(response.toString(), VOBase.class);
		if (result.resultCode.equals("200")) {
			SharedPreferences prefs = PrefsUtil.getDefaultPrefs(activity);
			// Saves the untrimmed text, while NameUpdateClickListener checked the trimmed length,
			// so any surrounding spaces are stored too.
			PrefsUtil.putPrefString(prefs, "user.username", activity.nameEdit.getText().toString());
			activity.showToast("修改昵称成功");
			activity.sendNeedLoginBroadcast();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			// finish() only schedules the close, so the activity's views are still reachable when
			// hideKeyboard runs.
			activity.hideKeyboard();
		} else {
			activity.showToast(result.resultMessage);
		}
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		super.onFailure(statusCode, headers, content, error);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		LogUtil.warn(Activity_NameUpdate.tag, bytesWritten + "/" + totalSize);
		super.onProgress(bytesWritten, totalSize);
	}
}
