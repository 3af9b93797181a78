/*
 * Handles the response that carries the user's hongbao_money_sum. On result code "200" the data
 * object is parsed into VONum, the sum is cached in default preferences and shown in
 * redPacketText. Any other code shows the server's resultMessage. A JSON-level failure clears the
 * loading view and shows a fixed network message.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VONum;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

class HongbaoSumResponseHandler extends JsonResponseHandler {
    final Activity_Tab4.IndexFragment fragment;
    HongbaoSumResponseHandler(Activity_Tab4.IndexFragment f) { fragment = f; }

    @Override
    public void onJsonSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        // Only the exact string "200" counts as success; any other code leaves the cached sum and
        // the text untouched.
        if (base.resultCode.equals("200")) {
            try {
                // The "data" member is turned back into text and parsed again by Gson; if it is
                // missing, the JSONException is only printed and nothing is shown.
                String data = response.get("data").toString();
                VONum num = new Gson().fromJson(data, VONum.class);
                // The sum is written to preferences before it is displayed, so the stored value
                // matches the one on screen.
                PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(fragment.getActivity()), "user.hongbao_money_sum", num.hongbao_money_sum);
                fragment.redPacketText.setText(num.hongbao_money_sum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fragment.showToast(base.resultMessage);
        }
        // The superclass callback runs last, after both the success and the error branch.
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
        fragment.dismissLoading();
        // The toast text asks the user to check network settings.
        fragment.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }
}
