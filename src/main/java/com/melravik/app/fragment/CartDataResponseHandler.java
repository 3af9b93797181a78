package com.melravik.app.fragment;

import android.view.View;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

class CartDataResponseHandler extends JsonResponseHandler {
    final Activity_Cart.IndexFragment fragment;

    CartDataResponseHandler(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsonSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject response) {
        VOBase resultBase = new Gson().fromJson(response.toString(), VOBase.class);
        // resultCode is compared as a string. A body without resultCode leaves the Gson field
        // null, and this line then throws NullPointerException.
        if (resultBase.resultCode.equals("200")) {
            try {
                // JSONObject.get throws JSONException when "data" is absent, and the catch below
                // hides the banner.
                String str = response.get("data").toString();
                fragment.hongbaoText = str;
                fragment.refreshHongbaoBanner();
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.hongbaoText = "";
                fragment.hongbaoLayout.setVisibility(View.GONE);
            }
        } else {
            fragment.hongbaoText = "";
            fragment.hongbaoLayout.setVisibility(View.GONE);

        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String response, Throwable error) {
        // The error is only logged here, and the banner is hidden as on any other failure.
        error.printStackTrace();
        fragment.hongbaoText = "";
        fragment.hongbaoLayout.setVisibility(View.GONE);
        super.onFailure(statusCode, headers, response, error);
    }

    @Override
    public void onJsonFailure(int statusCode, org.apache.http.Header[] headers, Throwable error, JSONArray obj) {
        fragment.hongbaoText = "";
        fragment.hongbaoLayout.setVisibility(View.GONE);
        super.onJsonFailure(statusCode, headers, error, obj);
    }

}
