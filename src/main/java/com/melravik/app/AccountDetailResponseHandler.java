/*
 * Handles the JSON reply to the account-detail request for an Activity_AccountDetail screen.
 * onJsonSuccess first reads the status fields of the whole reply into VOBase. Only when resultCode
 * is "200" does it parse the "data" object into VOUser, store it on the activity and write the
 * user's totalChongzhi into moneyText. Any other code shows resultMessage as a toast. The
 * remaining callbacks only log upload progress or defer to JsonResponseHandler.
 */
package com.melravik.app;

import android.text.Html;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AccountDetailResponseHandler extends JsonResponseHandler {
    final Activity_AccountDetail detail;

    AccountDetailResponseHandler(Activity_AccountDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        LogUtil.error("Activity_Tab4_MyShowBill", "response=" + response.toString());
        // resultCode has to be present in every reply, because equals is called on it directly.
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            try {
                String data = response.get("data").toString();
                detail.user = new Gson().fromJson(data, VOUser.class);
                // Html.fromHtml turns the font tag into a red span, so only the amount and its
                // unit are coloured and the label before it is not.
                detail.moneyText.setText(Html.fromHtml("总充值数量：" + "<font color = '#ff0000'>"+ detail.user.totalChongzhi + "夺宝币" + "</font>"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            detail.showToast(base.resultMessage);
        }

        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        LogUtil.warn("Activity_Tab4_MyShowBill", bytesWritten + "/" + (totalSize));
        super.onProgress(bytesWritten, totalSize);
    }
}
