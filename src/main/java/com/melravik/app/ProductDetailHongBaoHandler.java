/*
 * Handles the reply carrying the user's joined codes and hongbao data for the product page. On
 * result code "200" or "202", it stores "data" in joinedCodes and chooses between noCanyuLayout
 * and myCanyuTotalLayout. It then separately parses "hongbao_data" into VOHongBaoAds for
 * showHongbao and saves its total_money. Code "500" calls AppHelper.logout with the server
 * message. Both onSuccess and onFailure end with loadRecords(0), reloading the record list from
 * the start.
 */
package com.melravik.app;

import android.text.TextUtils;
import android.view.View;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOHongBaoAds;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.bravoza.lib.utils.PrefsUtil;
import com.valvilor.common.AppHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailHongBaoHandler extends JsonHttpResponseHandler {

    final Activity_ProductDetail activity;

    ProductDetailHongBaoHandler(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Gson gson = new Gson();
        VOBase vOBase = gson.fromJson(response.toString(), VOBase.class);
        if (vOBase.resultCode.equals("200") || vOBase.resultCode.equals("202")) {
            try {
                activity.joinedCodes = response.get("data").toString();

                // An empty "data" shows noCanyuLayout. Otherwise myCanyuTotalLayout is shown and
                // showJoinedCodes shows how many codes there are. A missing key also shows
                // noCanyuLayout.
                if (TextUtils.isEmpty(activity.joinedCodes)) {
                    activity.myCanyuTotalLayout.setVisibility(View.GONE);
                    activity.noCanyuLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.noCanyuLayout.setVisibility(View.GONE);
                    activity.myCanyuTotalLayout.setVisibility(View.VISIBLE);
                    activity.showJoinedCodes(activity.joinedCodes);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.myCanyuTotalLayout.setVisibility(View.GONE);
                activity.noCanyuLayout.setVisibility(View.VISIBLE);
            }

            // A separate try block, so a missing "hongbao_data" key does not undo the joined-codes
            // display set above.
            try {
                String strMoney = response.get("hongbao_data").toString();
                Gson gson1 = new Gson();
                VOHongBaoAds mVoHongBaoAds = gson1.fromJson(strMoney, VOHongBaoAds.class);
                activity.showHongbao(mVoHongBaoAds);

                // Gson returns null for a JSON null value, so the preference is written only when
                // an object came back.
                if (mVoHongBaoAds != null) {
                    PrefsUtil.putPrefString(PrefsUtil.getDefaultPrefs(BaseApplication.getInstance().getApplicationContext()),
                            "mVoHongBaoAds.total_money", mVoHongBaoAds.total_money);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (vOBase.resultCode.equals("500")) {
            // Any exception from logout is swallowed, so loadRecords(0) below still runs.
            try {
                if (activity != null) {
                    AppHelper.logout(activity, vOBase.resultMessage);
                }
            } catch (Exception ex) {
            }
        }
        // Runs for every result code, including codes other than 200, 202 and 500, which otherwise
        // change nothing here.
        activity.loadRecords(0);

        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.showToast("请检查网络连接");
        activity.loadRecords(0);
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
