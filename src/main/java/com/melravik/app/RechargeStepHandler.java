/*
 * Handles the reply to an Alipay recharge step. On "200" the "data" object is parsed as
 * Activity_Pay.VOReCharge_Step1_Response, its code becomes the activity's orderCode, and
 * startAlipay is called. Other codes show the server message as a toast. Plain-text replies and
 * network failures close the loading dialog, and network failures also show a retry hint.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RechargeStepHandler extends JsonResponseHandler {
    final Activity_Pay activity;

    RechargeStepHandler(Activity_Pay activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers,
                              JSONObject baseResponse) {
        VOBase vo = new Gson().fromJson(baseResponse.toString(),
                VOBase.class);
        if (vo.resultCode.equals("200")) {
            try {
                activity.dismissLoadingDialog();

                // A missing "data" key throws JSONException; the catch closes the dialog and
                // Alipay is not started.
                String jsonData = baseResponse.get("data").toString();
                Activity_Pay.VOReCharge_Step1_Response reChargeStep1Response = new Gson()
                        .fromJson(jsonData,
                                Activity_Pay.VOReCharge_Step1_Response.class);
                // orderCode is assigned first, so it already holds this reply's code when
                // startAlipay runs on the next line.
                activity.orderCode = reChargeStep1Response.code;

                activity.startAlipay();

            } catch (JSONException e) {
                e.printStackTrace();
                activity.dismissLoadingDialog();
            }
        } else {
            activity.showToast("错误" + vo.resultMessage);
        }

        super.onJsonSuccess(statusCode, headers, baseResponse);
    }

    public void onSuccess(int statusCode, Header[] headers,
                          String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        activity.dismissLoadingDialog();
    }

    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.dismissLoadingDialog();
        activity.showToast("网络不稳定，请稍候重试！");
    }

    public void onProgress(int progress, int max) {
        super.onProgress(progress, max);
    }
}
