/*
 * Loads the current user's profile for the Activity_ceshi screen. A "200" reply has its "data"
 * field parsed by Gson into a VOUser stored on the activity, and updateViews then refreshes the
 * screen. Other result codes show the server message. String replies, failures and progress pass
 * straight to the base handler.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler2 extends JsonResponseHandler {
	final Activity_ceshi activity;
	UserInfoResponseHandler2(Activity_ceshi activity)
	{
		this.activity=activity;
	}
			
	
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				VOBase baseVo=new Gson().fromJson(response.toString(), VOBase.class);					
				if (baseVo.resultCode.equals("200")) {
					try {
						// A missing "data" field throws JSONException, which is only logged. The
						// user and the views then stay unchanged.
						String data=response.get("data").toString();
						activity.user=new Gson().fromJson(data, VOUser.class);
						activity.updateViews();
					} catch (JSONException e) {
						e.printStackTrace();
					}					
				
				}else{
					activity.showToast(baseVo.resultMessage);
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
