/*
 * Turns the server's delivery-address reply into a list for the prize detail screen. On resultCode
 * "200" Gson parses the "data" field with AddressListTypeToken3 into a list, stores it on the
 * activity and calls setupWuliuList. Any other code shows a toast with the server message.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddressListResponseHandler2 extends JsonResponseHandler {
	final Activity_ZhongjiangDetail activity;
	AddressListResponseHandler2(Activity_ZhongjiangDetail activity)
	{
		this.activity=activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		VOBase baseVo=new Gson().fromJson(response.toString(), VOBase.class);					
		if (baseVo.resultCode.equals("200")) { 
			try {
				// response.get throws JSONException when "data" is absent. That exception is only
				// logged, so the stored list and the view stay as they were.
				String data=response.get("data").toString();
				activity.wuliuAddressList=new Gson().fromJson(data, new AddressListTypeToken3(this).getType());
				activity.setupWuliuList();
		
				
			} catch (JSONException e) {
				e.printStackTrace();
			}											
		
		}else{
			activity.showToast("错误"+baseVo.resultMessage);
		}
	   super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
		super.onFailure(statusCode, headers, responseString, e);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}
}
