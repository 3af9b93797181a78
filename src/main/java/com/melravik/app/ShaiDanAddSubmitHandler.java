/*
 * Handles the reply to submitting the post from Activity_ShaiDan_Add. A "200" result clears the
 * shared Bimp selection and the form fields, opens Activity_MyShowBill_new with index 2, sets
 * RESULT_OK, sends three broadcasts and finishes the activity. Any other code shows resultMessage.
 * Non-JSON success, failure and JSON failure each close the loading dialog, and the two failure
 * paths also show an error toast.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.king.photo.util.Bimp;

import org.apache.http.Header;
import org.json.JSONObject;

class ShaiDanAddSubmitHandler extends JsonResponseHandler {
    final Activity_ShaiDan_Add activity;

    ShaiDanAddSubmitHandler(Activity_ShaiDan_Add activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase baseResponse = new Gson().fromJson(response.toString(), VOBase.class);
        if (baseResponse.resultCode.equals("200")) {

            // Bimp.selectedImages and Bimp.max are static and outlive this activity, so they are
            // reset only once the post has succeeded.
            Bimp.selectedImages.clear();
            Bimp.max = 0;
            activity.showToast("晒单成功");
            activity.titleEdit.setText("");
            activity.contentEdit.setText("");
            Intent intent = new Intent(activity, Activity_MyShowBill_new.class);
            intent.putExtra("index", 2);
            activity.startActivity(intent);
            // setResult is called before finish so that RESULT_OK reaches the caller.
            activity.setResult(Activity.RESULT_OK);
            activity.sendZhongjiangRecordReloadBroadcast();
            activity.sendReflushBroadcast();
            activity.sendCloseBroadcast();
            activity.finish();

        } else {
            activity.showToast(baseResponse.resultMessage);
            activity.dismissLoadingDialog();
        }
        activity.dismissLoadingDialog();

        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // A non-JSON success only closes the loading dialog: no toast, no navigation.
        activity.dismissLoadingDialog();
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.dismissLoadingDialog();
        activity.showToast("晒单失败...");
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.dismissLoadingDialog();
        activity.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
