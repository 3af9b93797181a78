/*
 * Handles the server reply to a card-use submission from Activity_CardUse. On a JSON reply with
 * resultCode "200", it broadcasts a record reload, returns the prize detail to the caller with
 * RESULT_OK, saves the entered value to history and finishes the activity. Any other code shows
 * the server's message as a toast. A plain-string failure only dismisses the loading dialog, while
 * a JSON failure shows an alert.
 */
package com.melravik.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOZhongJiangDetail;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.util.FileUtils;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CardUseResponseHandler2 extends JsonResponseHandler {

	final Activity_CardUse activity;

	CardUseResponseHandler2(Activity_CardUse activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		activity.dismissLoadingDialog();
		super.onFailure(statusCode, headers, errorResponse, e);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		VOBase reponse = new Gson().fromJson(response.toString(), VOBase.class);
		if (reponse.resultCode.equals("200")) {
			try {
				// The value is read only to check that the key exists. A missing data key throws
				// JSONException and skips the whole success path, so the activity stays open.
				response.get("data").toString();
				activity.sendZhongjiangRecordReloadBroadcast();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The prize detail is stored under VOZhongJiangDetail's class name, so the
				// receiver reads it back with that same key.
				bundle.putSerializable(VOZhongJiangDetail.class.getName(), activity.prizeDetail);
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				// History stores virtualType with the trimmed input.
				FileUtils.saveHistory(activity,activity.virtualType, activity.inputEdit.getText().toString().trim());
				activity.finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activity.showToast(reponse.resultMessage);
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("请检查网络设置");
		// This path does not dismiss the loading dialog, unlike the plain-string failure above.
		builder.setPositiveButton("确定", new FinishActivityClickListener(CardUseResponseHandler2.this));
		builder.show();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

}
