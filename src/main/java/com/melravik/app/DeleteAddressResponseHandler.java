/*
 * Handles the reply to deleting an address in Activity_UsualAddress. It logs the raw reply; on
 * resultCode "200" it shows a toast and calls the activity's loadAddresses, and otherwise it shows
 * the server message. Failure callbacks only defer to JsonResponseHandler, so nothing extra is
 * shown when the request itself fails.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 删除地址回调.
 */
class DeleteAddressResponseHandler extends JsonResponseHandler {


    final Activity_UsualAddress activity;

    DeleteAddressResponseHandler(Activity_UsualAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        LogUtil.error("dev", "response=" + response.toString());
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            activity.showToast("删除成功");
            //刷新地址数据列表
            activity.loadAddresses();
        } else {
            // A non-200 code leaves the list untouched and shows resultMessage exactly as the
            // server sent it.
            activity.showToast(base.resultMessage);
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Progress is logged under the Activity_UsualAddress tag as bytesWritten/totalSize, for
        // example 512/2048.
        LogUtil.warn("Activity_UsualAddress", bytesWritten + "/" +totalSize);
        super.onProgress(bytesWritten, totalSize);
    }
}
