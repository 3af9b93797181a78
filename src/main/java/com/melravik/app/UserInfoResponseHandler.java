/*
 * Loads the viewed user's profile for the home page. On a 200 result the "data" object becomes
 * page.targetUser, and the page then updates its user view and opens tab 0, so the tab waits for
 * the profile. Other results show the server message as a toast.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler extends JsonResponseHandler {
	final Activity_PersonalHomePage page;

	UserInfoResponseHandler(Activity_PersonalHomePage page) {
		this.page = page;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
		VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
		if (base.resultCode.equals("200")) {
			try {
				String data = response.get("data").toString();
				page.targetUser = new Gson().fromJson(data,
						VOUser.class);
				if (page.targetUser == null) {
					// A "data" value of null decodes to null. Returning here skips the view
					// update, the tab setup and the base handler call.
					return;
				}
				page.updateUserView();
				page.setupTab(0);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		} else {
			page.showToast(base.resultMessage);
		}
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}
}
