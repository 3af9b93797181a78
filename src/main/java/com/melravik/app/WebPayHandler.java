/*
 * Handles the server reply that prepares a web payment for Activity_Recharge. On code "200" it
 * parses "data" into a VOWebPay, saves its code under "voWebPay.code" and a "WEB_PAY" flag of
 * "true", and opens Activity_Webpay at target_url. RechargePayHandler removes the "voWebPay.code"
 * entry after a successful pay reply. Other result codes show the server message, and network
 * failures show a toast and close the dialog.
 */
package com.melravik.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOWebPay;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WebPayHandler extends JsonResponseHandler {

    final Activity_Recharge activity;

    WebPayHandler(Activity_Recharge activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int arg0, Header[] arg1, JSONObject response) {
        Gson gson = new Gson();
        VOBase base = gson.fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            try {
                String resultinfo = response.get("data").toString();
                VOWebPay webPay = gson.fromJson(resultinfo,
                        VOWebPay.class);
                // The code is saved through the application context from BaseApplication, while
                // the flag below is saved through the activity.
                Context context = BaseApplication.getInstance()
                        .getApplicationContext();
                SharedPreferences prefs = PrefsUtil
                        .getDefaultPrefs(context);
                PrefsUtil.putPrefString(prefs, "voWebPay.code",
                        webPay.code);
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(activity),
                        "WEB_PAY", "true");
                // Both preferences are written before Activity_Webpay starts, so they are in place
                // when that screen runs.
                Intent intent = new Intent(this.activity, Activity_Webpay.class);
                intent.putExtra("target_url", webPay.target_url);
                this.activity.startActivity(intent);
                this.activity.dismissLoadingDialog();

            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.dismissLoadingDialog();
            }
        } else {

            this.activity.showToast("错误" + base.resultMessage);
        }
        super.onJsonSuccess(arg0, arg1, response);
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String arg2) {
        super.onSuccess(arg0, arg1, arg2);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        // super.onFailure runs first, then the dialog is closed and a fixed network-error toast is
        // shown.
        super.onFailure(arg0, arg1, arg2, arg3);
        this.activity.dismissLoadingDialog();
        this.activity.showToast("网络不稳定，请稍候重试！");
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

}
