/*
 * Handles the JSON reply for a page of VOAccountDetail records in Activity_MyDuoBaoBi. A "200"
 * result stores totalPage as maxPage, writes the reply's "balance" into balanceText and decodes
 * "data". It shows the empty view for a null or empty list, then posts the list from a new thread
 * through DuoBaoBiListPoster. Any other code toasts the message and posts an empty list. The four
 * success and failure callbacks each clear loading and dismiss the dialog; onSuccess also shows
 * the empty view, and both failure paths show the error view.
 */
package com.melravik.app;

import com.melravik.app.model.VOAccountDetail;
import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DuoBaoBiResponseHandler extends JsonResponseHandler {
	final Activity_MyDuoBaoBi activity;
	final int what;
	DuoBaoBiResponseHandler(Activity_MyDuoBaoBi activity, int what) {
		this.activity=activity;
		this.what=what;
	}

	@Override
	public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Logs the whole reply text at error level under the Activity_MyDuoBaoBi tag.
		LogUtil.error("Activity_MyDuoBaoBi", "response=" + response.toString());
		Gson gson = new Gson();
		VOBase base = gson.fromJson(response.toString(), VOBase.class);
		if(base.resultCode.equals("200")) {
			
			// Parsed before the try, so totalPage must be integer text whenever the code is "200".
			activity.maxPage = Integer.parseInt(base.totalPage);
			
			try {
				String data = response.get("data").toString();
				// If either "data" or "balance" is missing, the catch shows the error view, no
				// list is posted and balanceText keeps its old text.
				String balance=response.get("balance").toString();
				activity.balanceText.setText(balance);
				List<VOAccountDetail> list = gson.fromJson(data, new DuoBaoBiTypeToken(this).getType());
				// A null or empty list shows the empty view but is still posted below.
				if(list==null || list.size()==0) {
					activity.showEmpty();
				}
				new Thread(new DuoBaoBiListPoster(this,list)).start();
			} catch (JSONException e) {
				e.printStackTrace();
				activity.showError();
			}
			
		} else {
			activity.showToast(base.resultMessage);
			new Thread(new DuoBaoBiEmptyPoster(this)).start();
		}
		
		activity.loading = false;
		activity.dismissLoadingDialog();
        
		super.onJsonSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		activity.showEmpty();
		activity.loading = false;
		activity.dismissLoadingDialog();
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.loading = false;
		activity.dismissLoadingDialog();
		activity.showError();
		super.onFailure(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onJsonFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {
		activity.dismissLoadingDialog();
		activity.showToast("请检查网络设置");
		activity.loading = false;
		// Ends the pull-to-refresh animation, which no other callback in this handler does.
		activity.refreshList.onRefreshComplete();
		activity.showError();
		super.onJsonFailure(statusCode, headers, throwable, response);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		LogUtil.warn("Activity_MyDuoBaoBi", bytesWritten + "/" + totalSize);
		super.onProgress(bytesWritten, totalSize);
	}
	
}
