/*
 * Handles the address-list reply for Activity_SelectAddress. On resultCode "200" the data array is
 * parsed with AddressListTypeToken into the activity's addresses list, and setupAdapter is called.
 * On any other code, data is parsed as VOUser2, and only whether its token is null is logged. Both
 * paths end with the base handler.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOUser2;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SelectAddressResponseHandler extends JsonResponseHandler {
    final Activity_SelectAddress activity;

    SelectAddressResponseHandler(Activity_SelectAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        LogUtil.error(Activity_SelectAddress.TAG6, "statusCode=" + statusCode);
        VOBase volleyBase = new Gson().fromJson(response.toString(), VOBase.class);
        if (volleyBase.resultCode.equals("200")) {
            try {
                String m_JSONObject = response.get("data").toString();
                // The type token makes Gson build VOAddress elements instead of generic maps.
                this.activity.addresses = (List) new Gson().fromJson(m_JSONObject, new AddressListTypeToken(this).getType());
                // If data is JSON null, Gson returns null and size() throws, which the
                // JSONException catch does not cover.
                LogUtil.warn(Activity_SelectAddress.TAG6, "list.size=" + this.activity.addresses.size());
                this.activity.setupAdapter();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                String m_JSONObject = response.get("data").toString();
                VOUser2 voUser = new Gson().fromJson(m_JSONObject, VOUser2.class);
                // The token value itself is never logged; only null or *** is written.
                LogUtil.error(Activity_SelectAddress.TAG6, "token=" + (voUser.token == null ? "null" : "***"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // Upload progress is logged as bytesWritten/totalSize, for example 512/2048.
        LogUtil.warn(Activity_SelectAddress.TAG6, bytesWritten + "/" + totalSize);
        super.onProgress(bytesWritten, totalSize);
    }
}
