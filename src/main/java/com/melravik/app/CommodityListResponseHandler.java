/*
 * Handles the product list response for Activity_ObtainCommodity. On a JSON success it reads
 * totalPage into maxPage. When resultCode is "200", it parses the data array into VOProduct
 * objects and keeps only those whose shengyu_time is zero or below. The kept products are posted
 * by a ProductListPoster on a new thread, tagged with the construction-time what code. Other
 * result codes toast resultMessage and end the pull-to-refresh, and every callback except
 * onProgress clears the loading flag.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CommodityListResponseHandler extends JsonResponseHandler {

	final Activity_ObtainCommodity activity;
	final int what;

	CommodityListResponseHandler(Activity_ObtainCommodity activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogUtil.error("Activity_Tab4_ObtainCommodity", "response=" + response.toString());
		VOBase result = new Gson().fromJson(response.toString(), VOBase.class);
		try {
			// A non-numeric totalPage is only logged, leaving maxPage unchanged; the resultCode
			// check below still runs.
			activity.maxPage = Integer.parseInt(result.totalPage);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (result.resultCode.equals("200")) {
			try {
				String dataStr = response.get("data").toString();
				List<VOProduct> list = new Gson().fromJson(dataStr, new ProductListTypeToken(this).getType());
				// Filtered copy of the parsed list. When parsing gives null, it stays empty, so
				// the handler always receives a non-null list.
				List<VOProduct> data = new ArrayList<VOProduct>();
				if (list != null) for (VOProduct product : list) {
					// Parsed as a double and truncated, so "0.9" gives 0 and the product is kept,
					// while "1.2" gives 1 and it is dropped. A null or non-numeric value throws.
					int remaining = (int) Double.parseDouble(product.shengyu_time);
					if (remaining <= 0) data.add(product);
				}
				// 在子线程中把结果交给 Handler
				new Thread(new ProductListPoster(this, data)).start();
			} catch (JSONException e) {
				// A missing data key is only logged. Nothing is posted and onRefreshComplete is
				// not called on this path.
				e.printStackTrace();
			}
		} else {
			activity.showToast(result.resultMessage);
			activity.pullRefreshListView.onRefreshComplete();
		}
		activity.loading = false;
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		activity.loading = false;
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		activity.loading = false;
		super.onFailure(statusCode, headers, content, error);
	}

	@Override
	public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		activity.loading = false;
		activity.pullRefreshListView.onRefreshComplete();
		super.onJsonFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		LogUtil.warn("Activity_Tab4_ObtainCommodity", bytesWritten + "/" + totalSize);
		super.onProgress(bytesWritten, totalSize);
	}
}
