/*
 * Handles the JSON reply to an account-detail page request for Activity_AccountDetail. A "200"
 * result stores the page count on the activity and decodes "data" into VOAccountDetail objects. It
 * then installs a new ChargeRecordAdapter whose last argument is this handler's mode, and passes
 * the list to a ListSendRunnable on a new thread. Any other result code shows the server's message
 * as a toast. Each success and failure callback clears the activity's loading flag before
 * delegating to JsonResponseHandler.
 */
package com.melravik.app;

import com.melravik.app.adapter.ChargeRecordAdapter;
import com.melravik.app.model.VOAccountDetail;
import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AccountDetailResponseHandler2 extends JsonResponseHandler {

    int flag;
    Activity_AccountDetail activity;
    /**
     * 1 or -1 selects which ChargeRecordAdapter is built; any other value skips adapter setup, but
     * the list is still handed off.
     */
    int mode;

    AccountDetailResponseHandler2(Activity_AccountDetail activity, int mode,
                                  int flag) {
        this.activity = activity;
        this.mode = mode;
        this.flag = flag;

    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers,
                              JSONObject response) {
        Gson gson = new Gson();
        // The reply is decoded once into the VOBase envelope, which supplies resultCode, totalPage
        // and resultMessage; "data" is decoded again on its own below.
        VOBase base = gson.fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            // Read only on a 200 result; totalPage must then be integer text.
            activity.totalPages = Integer.parseInt(base.totalPage);
            try {
                // response.get throws JSONException when "data" is absent; the catch below logs
                // it, and no adapter is built and no list is sent.
                String data = response.get("data").toString();
                // getType() tells Gson which element type to build, giving a List of
                // VOAccountDetail instead of untyped maps.
                List<VOAccountDetail> list = gson.fromJson(data,
                        new AccountDetailTypeToken(this).getType());

                if (mode == 1) {
                    activity.adapter = new ChargeRecordAdapter(activity,
                            activity.listView, activity.accountDetails,
                            activity.itemListener, 1);
                    activity.listView.setAdapter(activity.adapter);

                } else if (mode == -1) {
                    activity.adapter = new ChargeRecordAdapter(activity,
                            activity.listView, activity.accountDetails,
                            activity.itemListener, -1);
                    activity.adapter.notifyDataSetChanged();
                    activity.listView.setAdapter(activity.adapter);
                }

                // The decoded list goes to a separate thread only after the adapter has been set
                // on listView.
                new Thread(new ListSendRunnable(this, list)).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            activity.showToast(base.resultMessage);
        }

        // Cleared on both result branches, including when the catch above ran, so a later request
        // is not blocked.
        activity.loading = false;
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String responseString) {
        activity.loading = false;
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        activity.loading = false;
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers,
                              Throwable throwable, JSONObject response) {
        activity.loading = false;
        // Of all the failure paths here, only this one calls refreshList.onRefreshComplete().
        activity.refreshList.onRefreshComplete();
        super.onJsonFailure(statusCode, headers, throwable, response);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Logs each progress step as written/total bytes, for example "2048/8192".
        LogUtil.warn("Activity_Tab4_MyShowBill", bytesWritten + "/" + totalSize);
        super.onProgress(bytesWritten, totalSize);
    }

}
