/*
 * Handles the reply for one page of the home page's all-records product list. On a 200 result it
 * records the total page count, decodes every product in "data" without filtering, and lets a new
 * thread post them to page.handler. That handler applies them and ends the refresh. A non-200
 * result only ends the refresh. All four completion callbacks clear page.loading, so the load-more
 * and pull-down listeners can ask again.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductPageResponseHandler2 extends JsonResponseHandler {
	final Activity_PersonalHomePage page;
	/**
	 * Forwarded as Message.what, so 0 replaces the shown list and 1 appends to it.
	 */
	final int pageIndex;

	ProductPageResponseHandler2(Activity_PersonalHomePage page, int index) {
		this.page = page;
		pageIndex = index;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
		VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
		if (base.resultCode.equals("200")) {
			try {
				page.maxPage = Integer.parseInt(base.totalPage);
				String data = response.get("data").toString();
				List<VOProduct> modelList = new Gson().fromJson(data,
						new ProductListTypeToken2(this).getType());
				new Thread(new ProductListPostRunnable(this, modelList)).start();
				page.dismissLoading();
			} catch (JSONException e1) {
				// A missing or unreadable "data" field is only printed, and no list is posted.
				e1.printStackTrace();
			}
		} else {
			page.refreshListView.onRefreshComplete();
		}
		page.loading = false;
		page.dismissLoading();
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		page.loading = false;
		page.dismissLoading();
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
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}
}
