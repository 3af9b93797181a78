/*
 * Handles the HTTP reply for a records load of Activity_MyShowBill_new. With resultCode "200", it
 * sets maxPage from totalPage and parses data into records. A new thread then sends the records to
 * the screen's handler, with pageType as the mode. Any other result code shows the empty view.
 * Each of the four completion callbacks clears bill.loading and dismisses the loading dialog, so
 * the next pull or load-more can start.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BillNewResponseHandler extends JsonResponseHandler {

	final Activity_MyShowBill_new bill;
	/**
	 * Load mode, 0 for a reload and 1 for the next page; it is forwarded as the message's what.
	 */
	final int pageType;

	BillNewResponseHandler(Activity_MyShowBill_new bill, int pageType) {
		this.bill = bill;
		this.pageType = pageType;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		LogUtil.error("Activity_MyShowBill_new",
				"response=" + response.toString());
		VOBase vo = new Gson().fromJson(response.toString(), VOBase.class);
		if (vo.resultCode.equals("200")) {
			bill.dismissLoadingDialog();
			// totalPage must be integer text on a 200 reply, or parseInt throws out of this
			// callback.
			bill.maxPage = Integer.parseInt(vo.totalPage);
			try {
				Object object = response.get("data");
				String data = object.toString();
				List<VOShaiDanRecord> list = new Gson().fromJson(data,
						(new BillNewShaiDanListToken()).getType());
				// An empty or null data list shows the empty view. An empty list is still sent, so
				// the handler completes the refresh and, in mode 0, clears records.
				if (list == null || list.size() == 0) {
					bill.showEmpty();
					if (list == null) {
						list = new ArrayList<VOShaiDanRecord>();
					}
				}
				new Thread(new SendBillNewListRunnable(this, list)).start();
			} catch (JSONException e) {
				e.printStackTrace();
				bill.refreshListView.onRefreshComplete();
			}
		} else {
			bill.dismissLoadingDialog();
			bill.showEmpty();
			bill.refreshListView.onRefreshComplete();
		}
		bill.loading = false;
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// This path ends the load and shows the empty view rather than the error view.
		bill.loading = false;
		bill.dismissLoadingDialog();
		bill.showEmpty();
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		bill.loading = false;
		bill.dismissLoadingDialog();
		// This path shows the error view; onJsonFailure also toasts and calls refreshListView.onRefreshComplete().
		bill.showError();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onJsonFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		bill.dismissLoadingDialog();
		bill.showToast("请检查网络设置");
		bill.loading = false;
		bill.refreshListView.onRefreshComplete();
		bill.showError();
		super.onJsonFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		// Logs progress as written/total, for example "512/2048".
		LogUtil.warn("Activity_MyShowBill_new", bytesWritten + "/" + totalSize);
		super.onProgress(bytesWritten, totalSize);
	}
}
