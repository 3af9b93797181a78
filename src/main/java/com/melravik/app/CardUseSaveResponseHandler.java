/*
 * Handles the reply to a save request from Activity_CardUse, as CardUseResponseHandler does, and
 * also records the typed input. On resultCode "200" it broadcasts a prize-record reload, returns
 * owner.prizeDetail with RESULT_OK, saves the trimmed input text to the history for
 * owner.virtualType, and finishes. Any other code shows resultMessage in a toast. A failed JSON
 * reply opens an alert whose button finishes the activity through CardUseSaveDialogClickListener.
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

class CardUseSaveResponseHandler extends JsonResponseHandler{
	final Activity_CardUse owner;
	
	CardUseSaveResponseHandler(Activity_CardUse owner){
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
	};
			
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		owner.dismissLoadingDialog();
		
		super.onFailure(statusCode, headers, responseString, throwable);
	} 

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
		//刷新 前一个页面的中奖记录
		
		VOBase baseModel = new Gson().fromJson(response.toString(),
				VOBase.class);			
		if(baseModel.resultCode.equals("200")){
				try {
					
					owner.sendZhongjiangRecordReloadBroadcast();
					// A missing "data" key throws here, after the broadcast but before the result,
					// the history save and finish().
					String jsonStr = response.get("data").toString();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Hands owner.prizeDetail back to the caller, keyed by the VOZhongJiangDetail class
					// name.
					bundle.putSerializable(VOZhongJiangDetail.class.getName(), owner.prizeDetail);
					intent.putExtras(bundle);
					owner.setResult(Activity.RESULT_OK, intent);
					// Stored per virtualType as trimmed text; InputSuggestWatcher reads it back
					// for suggestions.
					FileUtils.saveHistory(owner, owner.virtualType, owner.inputEdit.getText().toString().trim());
					// finish() comes last, so the result and the history entry are already
					// recorded when the activity closes.
					owner.finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
		} else {
			owner.showToast(baseModel.resultMessage);
		}

		super.onJsonSuccess(statusCode, headers, response);
	} 
		
	@Override
	public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setMessage("请检查网络设置");
		builder.setPositiveButton("确定",
				new CardUseSaveDialogClickListener(this));
		builder.show();
		super.onJsonFailure(statusCode, headers, throwable, errorResponse);
	}
}
