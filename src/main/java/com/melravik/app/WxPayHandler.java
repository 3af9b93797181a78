/*
 * Turns the server's WeChat prepay reply into a payment request. On "200" the "data" object is
 * parsed as VOWxPayGet, copied field by field into a PayReq, and sent through activity.wxApi. A
 * WxPayResultListener holding the same data is then registered with AppSession to receive the
 * outcome. Other codes show the server message; failures close the loading dialog.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOWxPayGet;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.session.AppSession;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WxPayHandler extends JsonResponseHandler {
    final Activity_Pay activity;

    WxPayHandler(Activity_Pay activity) {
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

                String jsonData = baseResponse.get("data").toString();
                VOWxPayGet wxData = new Gson().fromJson(jsonData,
                        VOWxPayGet.class);
                PayReq req = new PayReq();
                req.appId = wxData.appid;
                req.partnerId = wxData.partnerid;
                req.prepayId = wxData.prepayid;
                req.nonceStr = wxData.noncestr;
                req.timeStamp = wxData.timestamp;
                // "Sign=WXPay" is the fixed package value the WeChat app-pay request takes.
                req.packageValue = "Sign=WXPay";
                req.sign = wxData.sign;
                // extData carries the order code along with the request.
                req.extData = wxData.code;
                // wxApi must already exist; PayConfirmClickListener2 creates and registers it
                // before calling wxStepRecharge.
                activity.wxApi.sendReq(req);

                // 监听微信支付结果回调
                AppSession.getInstance().setWxPayCallback(
                        new WxPayResultListener(this, wxData));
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
