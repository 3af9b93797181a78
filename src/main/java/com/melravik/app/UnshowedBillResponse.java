/*
 * Handles the reply for the not-yet-shown list of Activity_MyShowBill. With resultCode "200", it
 * sets maxPage and parses data into VOWeiShaiDan entries. It keeps those whose open_time is not
 * positive and sends them from a new thread with arg1 2, so the handler fills weiRecords. Other
 * codes only toast resultMessage. All four completion callbacks clear loading and dismiss the
 * loading dialog.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOWeiShaiDan;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UnshowedBillResponse extends JsonResponseHandler {
	final Activity_MyShowBill bill;
	/**
	 * Load mode forwarded as the message's what: 0 replaces weiRecords and 1 appends to them.
	 */
	final int pageType;

	UnshowedBillResponse(Activity_MyShowBill bill, int pageType) {
		this.bill = bill;
		this.pageType = pageType;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		LogUtil.error("Activity_MyShowBill", "response=" + response.toString());
		VOBase vo = new Gson().fromJson(response.toString(), VOBase.class);
		if (vo.resultCode.equals("200")) {
			// On a 200 reply, totalPage must be integer text, or parseInt throws out of this
			// callback.
			bill.maxPage = Integer.parseInt(vo.totalPage);
			try {
				Object object = response.get("data");
				String data = object.toString();
				Gson gson = new Gson();
				List<VOWeiShaiDan> list = gson.fromJson(data,
						(new WeiShaiDanListToken()).getType());
				// keep only the records whose open_time is not positive
				List<VOWeiShaiDan> results = new ArrayList<VOWeiShaiDan>();
				for (VOWeiShaiDan voWeiShaiDan : list) {
					// For example, open_time "0" or "-1" is kept and "30" is dropped. Each
					// open_time must be integer text, or parseInt throws.
					if (Integer.parseInt(voWeiShaiDan.open_time) > 0) {
						continue;
					}
					results.add(voWeiShaiDan);
				}
				// An empty result is still sent, so the handler completes the refresh and, in mode
				// 0, clears weiRecords.
				new Thread(new SendFilteredRunnable(this, results)).start();
			} catch (JSONException e) {
				e.printStackTrace();
				bill.refreshListView.onRefreshComplete();
			}
		} else {
			// Unlike ShowBillResponse, no empty list is sent here, so weiRecords is left as it is
			// and the handler is not asked to complete the refresh.
			bill.showToast(vo.resultMessage);
		}
		bill.loading = false;
		bill.dismissLoadingDialog();
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		bill.dismissLoadingDialog();
		bill.loading = false;
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		bill.dismissLoadingDialog();
		// Neither the list nor the refresh indicator is touched on this path.
		bill.loading = false;
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onJsonFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		bill.dismissLoadingDialog();
		bill.showToast("请检查网络设置");
		bill.loading = false;
		// Called here because the handler, which otherwise calls refreshListView.onRefreshComplete(), gets no
		// message on this path.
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
