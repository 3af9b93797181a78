/*
 * Handles each page reply for Activity_Join_List, carrying the caller's loadMode (0 replaces the
 * list, 1 appends) through to the message handler. On resultCode "200" it records totalPage,
 * parses the "data" array into VODuobaoRecord items and starts a thread that posts them. Any other
 * code toasts the error and posts an empty list. Each success and failure callback clears
 * activity.loading so the next pull or scroll can request again.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VODuobaoRecord;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class JoinListCallback extends JsonResponseHandler {
		final int loadMode;
		
		final Activity_Join_List activity;
		
		JoinListCallback(Activity_Join_List activity, int loadMode) {
			super();
			this.activity = activity;
			this.loadMode = loadMode;
		}
		
		@Override
		public void onJsonSuccess(int statusCode, Header[] headers,
				JSONObject jsonObject) {
			LogUtil.error("Activity_Join_List",
					"response=" + jsonObject.toString());
			Gson gson = new Gson();
			VOBase resp = gson.fromJson(jsonObject.toString(), VOBase.class);
			if (resp.resultCode.equals("200")) {
				// Read only on a 200 result; totalPage must then be integer text.
				activity.totalPages = Integer.parseInt(resp.totalPage);
				try {
					// If "data" is missing, JSONException is thrown and caught below, and then no
					// message is posted.
					String joinsString = jsonObject.get("data").toString();
					final List<VODuobaoRecord> list = gson.fromJson(joinsString,
							new JoinListTypeToken(this).getType());
					// The thread only posts a Message; the handler applies the list to records.
					Thread t = new Thread(new JoinListDisplayRunnable(this, list));
					t.start();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				activity.showToast("错误"+resp.resultMessage);
				// An empty list is still posted, so the handler ends the refresh and, in mode 0,
				// clears records.
				Thread t = new Thread(new JoinListEmptyRunnable(this));
				t.start();
			}
			// loading is cleared right after the thread starts, possibly before the handler has
			// applied the data.
			activity.loading = false;
			super.onJsonSuccess(statusCode, headers, jsonObject);
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			
			activity.loading = false;
			super.onSuccess(statusCode, headers, responseString);
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			
			activity.loading = false;
			super.onFailure(statusCode, headers, responseString, throwable);
		}
		
		@Override
		public void onJsonFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			
			activity.loading = false;
			// Only this failure path ends the pull-to-refresh animation directly; onSuccess and
			// onFailure only reset loading.
			activity.listView.onRefreshComplete();
			super.onJsonFailure(statusCode, headers, throwable, errorResponse);
		}
		
		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			LogUtil.warn("Activity_Join_List", bytesWritten + "/" + totalSize);
			super.onProgress(bytesWritten, totalSize);
		}
		
	}
