/*
 * Handles the server reply that prepares a WeChat payment for Activity_Recharge. On code "200" it
 * turns "data" into a VOWxPayGet, fills a PayReq from it and sends the request through
 * activity.wxApi. It then registers a WxPayResultCallback in AppSession carrying the same payInfo,
 * and that callback's onPayResult handles the outcome. Other result codes show the server message,
 * and network failures show a toast.
 */
package com.melravik.app;

import com.melravik.app.session.AppSession;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOWxPayGet;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WxPayHandler2 extends JsonResponseHandler {

    final Activity_Recharge activity;

    WxPayHandler2(Activity_Recharge activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int arg0, Header[] arg1, JSONObject response) {
        Gson gson = new Gson();
        VOBase base = gson.fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            try {
                // The dialog closes before parsing, so it is already gone if building the request
                // fails.
                this.activity.dismissLoadingDialog();
                String resultinfo = response.get("data").toString();
                VOWxPayGet payInfo = gson.fromJson(resultinfo,
                        VOWxPayGet.class);

                PayReq req = new PayReq();
                req.appId = payInfo.appid;
                req.partnerId = payInfo.partnerid;
                req.prepayId = payInfo.prepayid;
                req.nonceStr = payInfo.noncestr;
                req.timeStamp = payInfo.timestamp;
                // packageValue is the fixed string "Sign=WXPay". Every other request field is
                // copied from payInfo.
                req.packageValue = "Sign=WXPay";
                req.sign = payInfo.sign;
                // extData carries the order code, the same value WxPayResultCallback stores in
                // activity.orderCode when the result is 0.
                req.extData = payInfo.code;
                this.activity.wxApi.sendReq(req);

                // Registered after sendReq. The callback keeps this handler, which gives it access
                // to the activity, and keeps payInfo for the order code.
                AppSession.getInstance().setWxPayCallback(
                        new WxPayResultCallback(this,payInfo));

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
        super.onFailure(arg0, arg1, arg2, arg3);
        this.activity.dismissLoadingDialog();
        this.activity.showToast("网络不稳定，请稍候重试！");
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

}
