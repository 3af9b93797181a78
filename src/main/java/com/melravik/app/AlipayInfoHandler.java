/*
 * Handles the server reply that carries Alipay settings and copies them into the default shared
 * preferences, where later payment code can read them by key. The body is first parsed as VOBase
 * only to check resultCode. Only on "200" is the "data" object parsed again as VOAlipay, and its
 * five fields are written one key at a time. Any other code shows a toast with the server message,
 * and every path ends in the parent handler's onJsonSuccess.
 */
package com.melravik.app;

import com.melravik.app.model.VOAlipay;
import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AlipayInfoHandler extends JsonResponseHandler {
    final CommonActivity activity;

    AlipayInfoHandler(CommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers,
                              JSONObject baseResponse) {
        VOBase vo = new Gson().fromJson(baseResponse.toString(),
                VOBase.class);
        if (vo.resultCode.equals("200")) {
            try {
                // get throws JSONException when the body has no "data" key; the catch only prints
                // the trace, so none of the keys are written.
                String jsonData = baseResponse.get("data").toString();
                VOAlipay voAlipay = new Gson().fromJson(
                        jsonData, VOAlipay.class);

                // A JSON null "data" makes Gson return null, so nothing is stored and any earlier
                // values stay in place.
                if (voAlipay != null) {
                    PrefsUtil.putPrefString(PrefsUtil
                            .getDefaultPrefs(activity), "alipay.PARTNER",
                            voAlipay.PARTNER);
                    PrefsUtil.putPrefString(PrefsUtil
                            .getDefaultPrefs(activity), "alipay.SELLER",
                            voAlipay.SELLER);
                    PrefsUtil.putPrefString(PrefsUtil
                            .getDefaultPrefs(activity), "alipay.RSAPRIVATE",
                            voAlipay.RSAPRIVATE);
                    PrefsUtil.putPrefString(PrefsUtil
                            .getDefaultPrefs(activity), "alipay.RSAPUBLIC",
                            voAlipay.RSAPUBLIC);

                    PrefsUtil.putPrefString(PrefsUtil
                            .getDefaultPrefs(activity), "alipay.NOTIFI_URL",
                            voAlipay.NOTIFI_URL);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The toast prefixes the server's resultMessage with a fixed label, so a null message
            // shows as the label followed by "null".
            activity.showToastWithContext(activity, "错误" + vo.resultMessage);
        }

        super.onJsonSuccess(statusCode, headers, baseResponse);
    }

    public void onSuccess(int statusCode, Header[] headers,
                          String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
