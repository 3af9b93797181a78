/*
 * Handles a reply for Activity_ShaiDanDetail. On resultCode "200" it calls loadDetail(1) and then
 * onCommentSent. Otherwise it shows the server's resultMessage, and a JSON failure shows a
 * network-settings toast.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class ShaiDanDetailResponseHandler extends JsonResponseHandler {
    final Activity_ShaiDanDetail activity;

    ShaiDanDetailResponseHandler(Activity_ShaiDanDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The whole response is logged before it is parsed.
        LogUtil.error("Activity_ShaiDanDetail", "response=" + response.toString());
        VOBase volleyBase = new Gson().fromJson(response.toString(), VOBase.class);
        if (volleyBase.resultCode.equals("200")) {
            try {
                // Exceptions from either call are only printed, so the user sees no message.
                this.activity.loadDetail(1);
                this.activity.onCommentSent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.activity.showToast(volleyBase.resultMessage);
        }
        // The base handler runs on both outcomes, after the screen is updated.
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // A transport failure only defers to the base handler; unlike a JSON failure, it shows no
        // toast.
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        this.activity.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, response);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Upload progress is logged under the Activity_ShaiDanDetail tag.
        LogUtil.warn("Activity_ShaiDanDetail", bytesWritten + "/" + totalSize);
        super.onProgress(bytesWritten, totalSize);
    }
}
