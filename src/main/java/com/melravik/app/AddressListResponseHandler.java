/*
 * Handles the reply to the address-list request for Activity_UsualAddress and writes straight into
 * that activity's fields. A JSON reply with resultCode "200" has its data array parsed into
 * activity.addresses, the empty or non-empty layout chosen, and setupAdapter called; any other
 * code is shown as a toast. Each success or failure callback dismisses the loading dialog before
 * handing on to the JsonResponseHandler superclass.
 */
package com.melravik.app;

import android.view.View;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载地址回调.
 */
class AddressListResponseHandler extends JsonResponseHandler {

    final Activity_UsualAddress activity;

    AddressListResponseHandler(Activity_UsualAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {

        // The whole reply is parsed into VOBase only to read resultCode and resultMessage; the
        // address list itself is read from the data field below.
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            try {

                String obj = response.get("data").toString();
                // The type token carries the generic List<MemberAddressInfo> type, so Gson builds
                // MemberAddressInfo elements instead of generic maps.
                activity.addresses = new Gson().fromJson(obj, new AddressListTypeToken2(this).getType());
                // The empty case hides the list layout, shows the empty-state layout and hides
                // menu group 0; the non-empty case does the reverse. The search view stays hidden
                // in both branches, INVISIBLE when empty and GONE otherwise.
                if (activity.addresses.size() <= 0) {

                    activity.haveAddressLayout.setVisibility(View.GONE);
                    activity.noAddressLayout.setVisibility(View.VISIBLE);
                    activity.toolbar.getMenu().setGroupVisible(0, false);
                    activity.searchView.setVisibility(View.INVISIBLE);
                } else {

                    activity.noAddressLayout.setVisibility(View.GONE);
                    activity.haveAddressLayout.setVisibility(View.VISIBLE);
                    activity.toolbar.getMenu().setGroupVisible(0, true);
                    activity.searchView.setVisibility(View.GONE);
                }
                // This runs in both branches, so the adapter is rebuilt from the new list even
                // when that list is empty.
                activity.setupAdapter();
            } catch (JSONException e) {
                // A reply without a data field only has its exception printed; the layouts and
                // adapter keep their previous state.
                e.printStackTrace();
            }
        } else {
            activity.showToast(base.resultMessage);
        }
        activity.dismissLoadingDialog();
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.dismissLoadingDialog();
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.dismissLoadingDialog();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

        activity.dismissLoadingDialog();
        // Only the JSON-failure path also shows the network-settings toast; onFailure just closes
        // the dialog.
        activity.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
