/*
 * Handles the server reply to an add-address request from the Activity_UsualAddressAdd screen. The
 * JSON is read into VOBase: a "200" resultCode reports success and closes the screen, and any
 * other code shows the server's resultMessage in an alert. Each callback that can end the request
 * dismisses the screen's loading dialog.
 */
package com.melravik.app;

import android.app.Activity;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

class AddAddressHandler extends JsonResponseHandler {

    final Activity_UsualAddressAdd activity;

    AddAddressHandler(Activity_UsualAddressAdd activityUsualAddressAdd) {
        activity = activityUsualAddressAdd;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase vo = new Gson().fromJson(response.toString(), VOBase.class);
        if (vo.resultCode.equals("200")){
            activity.showToast("添加地址成功");
            // RESULT_OK lets the screen that started this one learn in onActivityResult that the
            // add succeeded, and finish() then closes this screen so the result is delivered.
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
        activity.dismissLoadingDialog();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onProgress(int current, int total) {
        super.onProgress(current, total);
    }
}
