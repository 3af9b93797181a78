/*
 * Handles the reply to the change-password request from Activity_UpdateLoginPassword. With
 * resultCode "200" and a data field, it shows a success toast, finishes the activity and hides the
 * keyboard; other codes show the server message. Each success or failure callback dismisses the
 * loading dialog, and the JSON-failure path also shows a network hint.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UpdatePasswordResponseHandler extends JsonResponseHandler {

    final Activity_UpdateLoginPassword activity;

    UpdatePasswordResponseHandler(Activity_UpdateLoginPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Logs the raw reply under the activity's shared log tag.
        LogUtil.error(Activity_UpdateLoginPassword.logTag, "response=" + response.toString());
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            try {
                // A reply missing data throws JSONException here, which skips the toast and finish
                // and leaves the screen open.
                String obj = response.get("data").toString();
                VOUser user = new Gson().fromJson(obj, VOUser.class);

                activity.dismissLoadingDialog();
                activity.showToast("修改密码成功");
                activity.finish();
                // finish only schedules the close, so the activity's views still exist when the
                // keyboard is hidden.
                activity.hideKeyboard();

            } catch (JSONException e) {
                activity.dismissLoadingDialog();
                e.printStackTrace();
            }
        } else {
            activity.dismissLoadingDialog();
            activity.showToast(base.resultMessage);
        }
        // Runs after every onJsonSuccess branch, so the dialog is closed whichever branch was
        // taken.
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
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.dismissLoadingDialog();
        // Only the JSON-failure path tells the user to check the network; onFailure just closes
        // the dialog.
        activity.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Logs transfer progress as bytesWritten/totalSize, for example 256/1024.
        LogUtil.warn(Activity_UpdateLoginPassword.logTag, bytesWritten + "/" + totalSize);
        super.onProgress(bytesWritten, totalSize);
    }
}
