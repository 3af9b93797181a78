/*
 * Network callback for the pay screen's red packet list. On resultCode "200" it posts total_title
 * to the UI thread, parses data with PayHongBaoTypeToken and sends the list, tagged with this
 * handler's what code, through a new thread to the activity's handler. A missing key or another
 * resultCode ends the refresh and shows a toast. This class calls neither showEmpty nor showError;
 * PayListHandler handles the empty case.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOHongBaoResponse;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PayLoadHandler extends JsonResponseHandler {
    final Activity_MyRedpackage_Pay activity;
    // message type for the list handler: 0 replaces the list, 1 appends to it
    final int what;

    PayLoadHandler(Activity_MyRedpackage_Pay activity_myredpackage_pay, int i) {
        this.activity = activity_myredpackage_pay;
        this.what = i;
    }

    @Override
    public void onJsonResponse(int statusCode, Header[] headers, JSONObject response) {
        LogUtil.error("红包", response.toString());
        VOBase baseRegister = (VOBase) new Gson().fromJson(response.toString(), VOBase.class);
        List<VOHongBaoResponse> redpackages;
        // Only "200" is treated as success.
        if (baseRegister.resultCode.equals("200")) {
            this.activity.dismissLoadingDialog();
            try {
                final String total_title = response.get("total_title").toString();
                this.activity.runOnUiThread(new SetPayTitleRunnable(this, total_title));
                String sdata = response.get("data").toString();
                redpackages = (List) new Gson().fromJson(sdata, new PayHongBaoTypeToken(this).getType());
                // There is no empty check here, because PayListHandler decides from the merged
                // list size whether to show the empty text.
                new Thread(new SendPayDataRunnable(this, redpackages)).start();
            } catch (JSONException e) {
                e.printStackTrace();
                // No list message will follow on this path, so the refresh animation is stopped
                // directly.
                this.activity.refreshListView.onRefreshComplete();
                this.activity.showToast("红包数据加载失败");
            }
        } else {
            this.activity.dismissLoadingDialog();
            this.activity.refreshListView.onRefreshComplete();
            this.activity.showToast("红包数据加载失败");
        }
        // Cleared after every JSON response so PayRefreshListener can start another load.
        this.activity.isLoading = false;
        super.onJsonResponse(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // A string body or a failure only resets loading state; this screen shows no error view.
        this.activity.isLoading = false;
        this.activity.dismissLoadingDialog();
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        this.activity.isLoading = false;
        this.activity.dismissLoadingDialog();
        super.onFailure(statusCode, headers, errorResponse, throwable);
    }

    @Override
    public void onProgress(int current, int total) {
        super.onProgress(current, total);
    }
}
