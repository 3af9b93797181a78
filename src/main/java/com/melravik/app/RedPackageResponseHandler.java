/*
 * Handles the red-packet list reply for RedPackageActivity. Every callback except onProgress
 * dismisses the loading dialog. On a JSON reply with resultCode "200", the data array becomes the
 * activity's new list and is handed to the adapter; otherwise the server message is shown as a
 * toast. Each branch of the JSON success path ends the pull refresh.
 */
package com.melravik.app;

import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

class RedPackageResponseHandler extends JsonResponseHandler {
	final RedPackageActivity activity;

	RedPackageResponseHandler(RedPackageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		activity.dismissLoadingDialog();
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String errorResponse, Throwable e) {
		// On failure listView.onRefreshComplete() is still called, as on success.
		activity.dismissLoadingDialog();
		activity.listView.onRefreshComplete();
		super.onFailure(statusCode, headers, errorResponse, e);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		activity.dismissLoadingDialog();
		// The envelope is parsed with the RedPackage class itself, so that class also carries
		// resultCode and resultMessage.
		RedPackageActivity.RedPackage reponse = new Gson().fromJson(response.toString(),RedPackageActivity.RedPackage.class);
		if (reponse.resultCode.equals("200")) {
			try {
				String data = response.get("data").toString();
				
				activity.redPackages.clear();
				// The list is replaced by a new object rather than refilled, so the adapter must
				// be given the new reference next.
				activity.redPackages = (List) new Gson().fromJson(data,new RedPackageListTypeToken(this).getType());
				activity.redPackageAdapter.setRedPackages(activity.redPackages);
				activity.listView.onRefreshComplete();
				
			} catch (Exception e) {
				// A missing data key throws before clear(); a Gson failure after it leaves the
				// list emptied, so the adapter is handed the current list again.
				e.printStackTrace();
				activity.redPackageAdapter.setRedPackages(activity.redPackages);
				activity.listView.onRefreshComplete();
			}
		
		} else {
			activity.showToast("错误"+reponse.resultMessage);
			activity.listView.onRefreshComplete();
		}
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject response) {
		// A JSON failure does not end the pull refresh, unlike the string failure.
		activity.dismissLoadingDialog();
		super.onFailure(statusCode, headers, throwable, response);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}

}
