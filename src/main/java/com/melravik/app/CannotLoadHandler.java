/*
 * Network callback for a page of Activity_MyRedpackage_Cannot's red packets. On resultCode "200",
 * onJsonResponse stores totalPage as the activity's maxPage, parses the data array with
 * CannotHongBaoTypeToken and starts a thread that hands the list, tagged with this handler's what
 * code, to the activity's handler. All four callbacks dismiss the loading dialog. All but
 * onProgress clear isLoading, and onFailure also switches to the error view.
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

class CannotLoadHandler extends JsonResponseHandler {
    final Activity_MyRedpackage_Cannot activity;
    // message type for the list handler: 0 replaces the list, 1 appends to it
    final int what;

    CannotLoadHandler(Activity_MyRedpackage_Cannot activity_myredpackage_cannot, int i) {
        this.activity = activity_myredpackage_cannot;
        this.what = i;
    }

    @Override
    public void onJsonResponse(int statusCode, Header[] headers, JSONObject response) {
        // Dismissed before any parsing, so the dialog closes whatever resultCode comes back.
        this.activity.dismissLoadingDialog();
        LogUtil.error("红包", response.toString());
        VOBase baseRegister = (VOBase) new Gson().fromJson(response.toString(), VOBase.class);
        if (baseRegister.resultCode.equals("200")) {
            // A non-numeric totalPage makes parseInt throw NumberFormatException, which the
            // JSONException catch below does not cover.
            this.activity.maxPage = Integer.parseInt(baseRegister.totalPage);
            try {
                String sdata = response.get("data").toString();
                List<VOHongBaoResponse> redpackages = (List) new Gson().fromJson(sdata, new CannotHongBaoTypeToken(this).getType());
                // A null or empty page shows the empty view but is still sent on, so a what 0 load
                // still clears the old rows.
                if (redpackages == null || redpackages.size() == 0) {
                    this.activity.showEmpty();
                }
                // Posting from a new thread works because the Handler delivers the message on its
                // own looper.
                new Thread(new SendCannotDataRunnable(this, redpackages)).start();
            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.showToast("红包数据加载失败");
            }
        }
        // Reset after every JSON response, so the refresh and load-more listeners can start a new
        // request.
        this.activity.isLoading = false;
        super.onJsonResponse(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        this.activity.isLoading = false;
        this.activity.dismissLoadingDialog();
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
        this.activity.isLoading = false;
        this.activity.dismissLoadingDialog();
        this.activity.showError();
        super.onFailure(statusCode, headers, errorResponse, throwable);
    }

    @Override
    public void onProgress(int current, int total) {
        this.activity.dismissLoadingDialog();
        super.onProgress(current, total);
    }
}
