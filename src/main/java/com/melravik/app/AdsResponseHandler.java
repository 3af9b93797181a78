/*
 * Handles the reply to an ad-list request for ServiceDownloadManager. A JSON reply is logged and
 * its envelope is parsed as VOBase. When resultCode is "200", the data field is parsed into VOAds
 * objects and saved to the database on a new thread through AdsAddRunnable. The other callbacks
 * only log and then defer to JsonResponseHandler.
 */
package com.melravik.app;

import com.melravik.app.model.VOAds;
import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AdsResponseHandler extends JsonResponseHandler {

	final ServiceDownloadManager manager;

	AdsResponseHandler(ServiceDownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogUtil.error(ServiceDownloadManager.TAG, "response=" + response.toString());
		VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
		if (base.resultCode.equals("200")) {
			try {
				String data = response.get("data").toString();
				// The token subclass supplies List<VOAds>, so Gson builds VOAds elements rather
				// than generic maps.
				final List<VOAds> list = new Gson().fromJson(data, new AdsListTypeToken(this).getType());
				// The database write runs on its own thread so this callback returns without
				// waiting for it; the list is not used again here.
				new Thread(new AdsAddRunnable(this, list)).start();
			} catch (JSONException e) {
				// A reply with resultCode "200" but no data key ends up here, so nothing is saved.
				LogUtil.error(ServiceDownloadManager.TAG, "response=" + e.getMessage());
				e.printStackTrace();
			}
		}
		// The parent callback runs for every JSON reply, whatever resultCode was.
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		LogUtil.error(ServiceDownloadManager.TAG, "response=" + response);
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		LogUtil.error(ServiceDownloadManager.TAG, "response=" + errorResponse);
		super.onFailure(statusCode, headers, errorResponse, e);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		LogUtil.error(ServiceDownloadManager.TAG, "response=" + throwable.getMessage());
		throwable.printStackTrace();
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		// Logged as written over total, for example "512/2048".
		LogUtil.warn(ServiceDownloadManager.TAG, bytesWritten + "/" + totalSize);
		super.onProgress(bytesWritten, totalSize);
	}
	
}
