/*
 * Handles the reply that starts a web payment. On "200" the "data" object is parsed as VOWebPay
 * and its code is saved in the default preferences. webPayPending is then set from the
 * "WEB_PAY_BUY" preference, and Activity_Webpay is opened on the returned target_url. Other codes
 * and network failures show an error toast, and each of these paths closes the loading dialog.
 */
package com.melravik.app;

import android.content.Intent;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOWebPay;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PayWebPayHandler extends JsonResponseHandler {
    final Activity_Pay activity;

    PayWebPayHandler(Activity_Pay activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers,
                              JSONObject baseResponse) {
        VOBase vo = new Gson().fromJson(baseResponse.toString(),
                VOBase.class);
        if (vo.resultCode.equals("200")) {
            try {
                // A missing "data" key throws JSONException; the catch closes the dialog and the
                // web screen is not opened.
                String jsonData = baseResponse.get("data").toString();
                VOWebPay voWebPay = new Gson().fromJson(
                        jsonData, VOWebPay.class);
                // Stored under "voWebPay.code" before the web screen starts, so the value is
                // already saved when that screen opens.
                PrefsUtil.putPrefString(
                        PrefsUtil.getDefaultPrefs(BaseApplication
                                .getInstance()
                                .getApplicationContext()),
                        "voWebPay.code", voWebPay.code);

                // parseBoolean gives true only for "true" in any letter case. An absent preference
                // falls back to "true" and gives true; any other stored text gives false.
                activity.webPayPending = Boolean
                        .parseBoolean(PrefsUtil
                                .getStringWithDefault(
                                        PrefsUtil
                                                .getDefaultPrefs(activity),
                                        "WEB_PAY_BUY", "true"));

                Intent intent = new Intent(activity,
                        Activity_Webpay.class);
                // The URL reaches the web screen only through the "target_url" extra, and the
                // screen is started without asking for a result.
                intent.putExtra("target_url", voWebPay.target_url);
                activity.startActivity(intent);

                activity.dismissLoadingDialog();
            } catch (JSONException e) {
                e.printStackTrace();
                activity.dismissLoadingDialog();
            }
        } else {
            activity.showToast("错误" + vo.resultMessage);
            activity.dismissLoadingDialog();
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
