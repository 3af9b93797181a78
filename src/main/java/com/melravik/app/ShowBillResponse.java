/*
 * Handles the reply for a records load of Activity_MyShowBill. With resultCode "200", it parses
 * data into VOShaiDanRecord entries and a new thread sends them to the screen's handler, with
 * pageType as the mode. Other codes toast resultMessage and send an empty list instead. All four
 * completion callbacks clear loading and dismiss the loading dialog.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOShaiDanRecord;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShowBillResponse extends JsonResponseHandler {

	final Activity_MyShowBill bill;
	/**
	 * Load mode forwarded as the message's what: 0 replaces records and 1 appends to them.
	 */
	final int pageType;

	ShowBillResponse(Activity_MyShowBill bill, int pageType) {
		this.bill = bill;
		this.pageType = pageType;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		LogUtil.error("Activity_MyShowBill", "response=" + response.toString());
		VOBase vo = new Gson().fromJson(response.toString(), VOBase.class);
		if (vo.resultCode.equals("200")) {
			// Read only on a 200 result; totalPage must then be integer text.
			bill.maxPage = Integer.parseInt(vo.totalPage);
			try {
				// This throws JSONException when data is absent; no message is then sent.
				Object object = response.get("data");
				String data = object.toString();
				List<VOShaiDanRecord> list = new Gson().fromJson(data,
						(new ShaiDanListToken()).getType());
				new Thread(new SendListRunnable(this, list)).start();
			} catch (JSONException e) {
				e.printStackTrace();
				// No message reaches the handler on this path, so the refresh indicator is stopped
				// here.
				bill.refreshListView.onRefreshComplete();
			}
		} else {
			bill.showToast(vo.resultMessage);
			// An empty list is still sent so the handler calls refreshListView.onRefreshComplete() and, for
			// pageType 0, clears records.
			new Thread(new SendEmptyRunnable(this)).start();
		}
		// loading is cleared whatever the result code, so the next pull or load-more can start.
		bill.loading = false;
		bill.dismissLoadingDialog();
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Ends the load without sending any list to the handler.
		bill.dismissLoadingDialog();
		bill.loading = false;
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		bill.dismissLoadingDialog();
		bill.loading = false;
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onJsonFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		bill.dismissLoadingDialog();
		bill.showToast("请检查网络设置");
		bill.loading = false;
		// The refresh indicator is stopped here, while onFailure leaves it as it is.
		bill.refreshListView.onRefreshComplete();
		super.onJsonFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		// Logs progress as written/total, for example "512/2048".
		LogUtil.warn("Activity_MyShowBill", bytesWritten + "/" + totalSize);
		super.onProgress(bytesWritten, totalSize);
	}
}
