/*
 * Handles the server reply to an edit-address request from the Activity_UsualAddressEdit screen. A
 * "200" resultCode shows a toast, returns RESULT_OK and closes the screen, and any other code
 * shows the server's resultMessage in an alert. The loading dialog is dismissed from the
 * JSON-success, plain-success and failure callbacks.
 */
package com.melravik.app;

import android.app.Activity;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

class EditAddressHandler extends JsonResponseHandler {

    final Activity_UsualAddressEdit activity;

    EditAddressHandler(Activity_UsualAddressEdit activityUsualAddressEdit) {
        activity = activityUsualAddressEdit;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase vo = new Gson().fromJson(response.toString(), VOBase.class);
        if (vo.resultCode.equals("200")){
            activity.showToast("修改地址成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showAlert("提示", vo.resultMessage);
        }
        // 隐藏加载
        activity.dismissLoadingDialog();
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.dismissLoadingDialog();
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The superclass handles the failure first, then a toast shows the raw response text after
        // the prefix; when no body came back, Java string concatenation makes it read "null".
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.showToast("请求失败：" + responseString);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onProgress(int current, int total) {
        super.onProgress(current, total);
    }
}
