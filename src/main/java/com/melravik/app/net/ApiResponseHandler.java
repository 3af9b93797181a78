/*
 * Sits between the transport and a caller's JsonResponseHandler for sendRequest. It reads
 * resultCode from each JSON object reply: a "500" triggers AppHelper.logout with resultMessage and
 * is not passed on, while any other code reaches the callback unchanged. Failures are forwarded as
 * they arrive, and JSON array replies are dropped.
 */
package com.melravik.app.net;

import com.melravik.app.model.VOBase;
import com.google.gson.Gson;
import com.valvilor.common.AppHelper;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ApiResponseHandler extends JsonResponseHandler {
    final ApiClient client;
    final JsonResponseHandler callback;

    ApiResponseHandler(ApiClient client, JsonResponseHandler callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, final Header[] headers, final JSONObject response) {

        final long start = System.currentTimeMillis();

        // use Gson to convert JSON String to JavaBean
        VOBase res = new Gson().fromJson(response.toString(), VOBase.class);

        long during = (System.currentTimeMillis() - start);
        if (res.resultCode.equals("200")) {

        } else if (res.resultCode.equals("500")) {
            try {
                // Logout errors are swallowed so that reply handling carries on.
                if (client.context != null)
                    AppHelper.logout(client.context, res.resultMessage);
            } catch (Exception e) {
            }
        }

        // Only "500" stops delivery; with a null callback, replies are still checked but go
        // nowhere.
        if (!res.resultCode.equals("500") && callback != null)
            callback.onSuccess(statusCode, headers, response);

    }

    /**
     * Array replies are neither checked nor forwarded, so the callback never hears of them.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        if (callback != null)
            callback.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Text failures skip the parent implementation and go straight to the callback.
        if (callback != null)
            callback.onFailure(statusCode, headers, responseString, throwable);
    }
}
