/*
 * Processes a paged product list response for Activity_ObtainCommodity_new. When resultCode is
 * "200", totalPage is stored as maxPage and the data array is parsed into VOProduct objects. A
 * BillListPoster then hands those objects to the activity's handler on a new thread, tagged with
 * the what code given at construction. Any other resultCode posts an empty list through
 * EmptyBillListPoster instead. Every callback except onProgress clears the loading flag and
 * dismisses the loading dialog before delegating to the superclass.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BillListResponseHandler extends JsonResponseHandler {

	final Activity_ObtainCommodity_new activity;
	/**
	 * Copied into each posted Message by both posters, so the activity's handler knows how to
	 * merge the list.
	 */
	final int what;

	BillListResponseHandler(Activity_ObtainCommodity_new activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogUtil.error("Activity_MyShowBill_new", "response=" + response.toString());
		VOBase result = new Gson().fromJson(response.toString(), VOBase.class);
		if (result.resultCode.equals("200")) {
			activity.dismissLoadingDialog();
			activity.maxPage = Integer.parseInt(result.totalPage);
			try {
				// response.get throws JSONException when there is no "data" key. The catch below
				// logs it and shows the error view.
				String dataStr = response.get("data").toString();
				List<VOProduct> data = new Gson().fromJson(dataStr, new BillProductListTypeToken(this).getType());
				// An empty or null list shows the empty view but is still posted below, so the
				// handler still receives a message.
				if (data == null || data.size() == 0) {
					activity.showEmpty();
				}
				// 在子线程中把结果交给 Handler
				new Thread(new BillListPoster(this, data)).start();
			} catch (JSONException e) {
				e.printStackTrace();
				activity.showError();
			}
		} else {
			activity.dismissLoadingDialog();
			new Thread(new EmptyBillListPoster(this)).start();
		}
		// Runs after either branch, so loading is cleared whatever the resultCode. The posting
		// thread may still be pending at this point.
		activity.loading = false;
		activity.dismissLoadingDialog();
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		activity.loading = false;
		activity.dismissLoadingDialog();
		activity.showEmpty();
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		activity.loading = false;
		activity.dismissLoadingDialog();
		activity.showError();
		super.onFailure(statusCode, headers, content, error);
	}

	@Override
	public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		activity.dismissLoadingDialog();
		activity.showToast("请检查网络设置");
		activity.loading = false;
		// JSON failures also toast a network hint and call onRefreshComplete() on the list.
		activity.pullRefreshListView.onRefreshComplete();
		activity.showError();
		super.onJsonFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		LogUtil.warn("Activity_MyShowBill_new", bytesWritten + "/" + totalSize);
		super.onProgress(bytesWritten, totalSize);
	}
}
