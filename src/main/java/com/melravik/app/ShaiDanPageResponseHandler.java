/*
 * Handles the reply for one page of shaidan records on the home page. On a 200 result it decodes
 * the "data" array, and a new thread posts it with arg1 2 to page.handler. That handler replaces
 * or appends the shaidan list and ends the refresh. Every completion callback clears page.loading
 * and dismisses the loading dialog.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShaiDanPageResponseHandler extends JsonResponseHandler {
	final Activity_PersonalHomePage page;
	/**
	 * Becomes Message.what: 0 replaces the shaidan list and 1 appends to it.
	 */
	final int messageWhat;

	ShaiDanPageResponseHandler(Activity_PersonalHomePage page,int messageWhat) {
		this.page=page;
		this.messageWhat=messageWhat;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
		VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
		// Read before the result code is checked, so totalPage must be integer text in every
		// reply, not only in 200 replies.
		page.maxPage = Integer.parseInt(base.totalPage);
		if (base.resultCode.equals("200")) {
			try {
				String data = response.get("data").toString();
				List<VOShaiDanRecord> modelList = new Gson().fromJson(data,
						new ShaiDanRecordTypeToken(this).getType());
				new Thread(new ShaiDanPostRunnable(this,modelList)).start();
				page.dismissLoading();
			} catch (JSONException e) {
				e.printStackTrace();
				page.dismissLoading();
			}
		}else{
			// Other result codes close only the dialog; the pull-to-refresh is not ended here.
			page.dismissLoading();
		}
		page.loading = false;
		page.dismissLoading();
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		page.dismissLoading();
		page.loading = false;
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		page.loading = false;
		page.dismissLoading();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
		page.loading = false;
		page.refreshListView.onRefreshComplete();
		super.onJsonFailure(statusCode, headers, throwable, response);
		page.dismissLoading();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}
}
