/*
 * Handles the reply to the signature update sent from Activity_SignUpdate. A "200" reply saves the
 * signature to default preferences, sets RESULT_OK and finishes the activity; other codes show
 * resultMessage. The failure callbacks and non-JSON success only call the base class, and progress
 * is logged.
 */
package com.melravik.app;

import android.app.Activity;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class SignUpdateResponseHandler extends JsonResponseHandler {
    final Activity_SignUpdate activity;
    private final String sentSign;

    SignUpdateResponseHandler(Activity_SignUpdate activity) {
        this.activity = activity;
        // The text is read here in the constructor, so the handler must be created at the time the
        // request is sent.
        this.sentSign = activity.signEdit.getText().toString();
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Activity_SignUpdate.defaultSign serves as the log tag here and in onProgress.
        LogUtil.error(Activity_SignUpdate.defaultSign, "response=" + response.toString());
        VOBase baseResponse = new Gson().fromJson(response.toString(), VOBase.class);
        if (baseResponse.resultCode.equals("200")) {
            // The value stored under "user.qianming" is what signEdit held when this handler
            // was created for the request.
            PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity), "user.qianming", sentSign);
            activity.showToast("修改签名成功");
            // setResult comes before finish so that RESULT_OK reaches the caller.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            // finish only schedules the close, so hideKeyboard can still use the activity after
            // it.
            activity.hideKeyboard();
        } else {
            activity.showToast(baseResponse.resultMessage);
        }

        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        LogUtil.warn(Activity_SignUpdate.defaultSign, bytesWritten + "/" + totalSize);
        super.onProgress(bytesWritten, totalSize);
    }
}
