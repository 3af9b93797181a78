/*
 * Handles the reply to setting a default address in Activity_UsualAddress. A resultCode of "200"
 * shows a success toast and calls loadAddresses, and any other code shows the server's
 * resultMessage. None of its callbacks dismisses a loading dialog, and failures are left to
 * JsonResponseHandler.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 回调.
 */
class SetDefaultAddressResponseHandler extends JsonResponseHandler {

    final Activity_UsualAddress activity;

    SetDefaultAddressResponseHandler(Activity_UsualAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {

        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            activity.showToast("设置默认地址成功");
            //刷新地址数据列表
            activity.loadAddresses();
        } else {
            // Failure codes leave the current list as it is on screen.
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
        super.onProgress(bytesWritten, totalSize);
    }
}
