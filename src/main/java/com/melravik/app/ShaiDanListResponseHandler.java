/*
 * Handles a list-page reply for Activity_ShaiDan_List_Single. messageWhat is fixed at construction
 * and tells ShaiDanListHandler whether to replace (0) or append (1). A "200" reply sets maxPage,
 * parses "data" into records and posts them through ShaiDanListPostRunnable on a new thread. Other
 * codes show resultMessage and post an empty list through ShaiDanListEmptyRunnable. Failures end
 * the refresh and show the error view. Every callback except onProgress clears activity.loading.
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

class ShaiDanListResponseHandler extends JsonResponseHandler {
    final Activity_ShaiDan_List_Single activity;
    final int messageWhat;

    ShaiDanListResponseHandler(Activity_ShaiDan_List_Single activity, int messageWhat) {
        this.activity = activity;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase baseResponse = new Gson().fromJson(response.toString(), VOBase.class);
        // maxPage is set only from a 200 reply.
        if (baseResponse.resultCode.equals("200")) {
            // totalPage arrives as a string, so "5" gives maxPage 5.
            activity.maxPage = Integer.parseInt(baseResponse.totalPage);
            try {
                String json = response.get("data").toString();
                // The TypeToken subclass carries the List<VOShaiDanRecord> element type to Gson,
                // which a plain List class would lose.
                List<VOShaiDanRecord> records = new Gson().fromJson(json, new ShaiDanRecordListTypeToken(this).getType());
                if (records == null) {
                    records = new ArrayList<VOShaiDanRecord>();
                }
                // An empty page shows the empty view but is still posted, so with what 0 the old
                // rows are cleared.
                if (records == null || records.size() == 0) {
                    activity.showEmpty();
                }
                new Thread(new ShaiDanListPostRunnable(this, records)).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showToast(baseResponse.resultMessage);
            activity.showEmpty();
            new Thread(new ShaiDanListEmptyRunnable(this)).start();
        }
        // loading is reset on every reply path.
        activity.loading = false;
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.loading = false;
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.loading = false;
        // onRefreshComplete is called here because on failure no message reaches
        // ShaiDanListHandler to end the refresh.
        activity.pullToRefreshView.onRefreshComplete();
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.showError();
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.loading = false;
        activity.pullToRefreshView.onRefreshComplete();
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
        activity.showError();
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Upload progress is only logged, with the activity name as the tag.
        LogUtil.warn("Activity_ShaiDan_List_Single", bytesWritten + "/" + totalSize);
        super.onProgress(bytesWritten, totalSize);
    }
}
