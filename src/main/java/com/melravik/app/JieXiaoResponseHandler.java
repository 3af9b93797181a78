/*
 * Handles the server reply about the user's own participation on Activity_ProductJieXiao. For
 * result codes "200" and "202" it reads "data" as a string and switches between the participation
 * layout and the empty layout, handing non-empty data to addCurrentToCart. Code "500" logs the
 * user out with the server message. After any handled reply, and also on network failure,
 * loadRecords(0) runs, so the record list loads once this request is done.
 */
package com.melravik.app;

import android.text.TextUtils;
import android.view.View;

import com.melravik.app.model.VOBase;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.bravoza.lib.utils.LogUtil;
import com.valvilor.common.AppHelper;

import org.apache.http.Header;
import org.json.JSONObject;

class JieXiaoResponseHandler extends JsonHttpResponseHandler {

    final Activity_ProductJieXiao activity;

    JieXiaoResponseHandler(Activity_ProductJieXiao activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The whole response is logged at error level under this tag, whatever its result code.
        LogUtil.error("lxc_getMyCanyuThread",
                "response=" + response.toString());
        Gson gson = new Gson();
        VOBase base = gson.fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200") || base.resultCode.equals("202")) {
            try {
                String cangyunumber = response.get("data").toString();
                // Each branch, including the catch below, leaves exactly one of the two layouts
                // visible.
                if (TextUtils.isEmpty(cangyunumber)) {
                    this.activity.myCanyuTotalLayout.setVisibility(View.GONE);
                    this.activity.noCanyuLayout.setVisibility(View.VISIBLE);
                } else {
                    this.activity.noCanyuLayout.setVisibility(View.GONE);
                    this.activity.myCanyuTotalLayout
                            .setVisibility(View.VISIBLE);
                    this.activity.addCurrentToCart(cangyunumber);
                }
            } catch (Exception e) {
                this.activity.myCanyuTotalLayout.setVisibility(View.GONE);
                this.activity.noCanyuLayout.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        } else if (base.resultCode.equals("500")) {
            // Any exception from AppHelper.logout is swallowed, so loadRecords below still runs.
            try {
                if(this.activity!=null)
                {
                    AppHelper.logout(this.activity, base.resultMessage);
                }
            } catch (Exception e) {

            }
        }

        // Runs for every result code, so records load even when the participation lookup failed or
        // the user was logged out.
        this.activity.loadRecords(0);
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        // On network failure, the same loadRecords(0) call as on success still runs.
        this.activity.loadRecords(0);
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
