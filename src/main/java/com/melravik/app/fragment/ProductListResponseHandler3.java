package com.melravik.app.fragment;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListResponseHandler3 extends JsonResponseHandler {
    final Activity_Cart.IndexFragment fragment;

    ProductListResponseHandler3(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsonSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
        VOBase serverresult = new Gson().fromJson(response.toString(), VOBase.class);
        // 请求serve端成功
        if (serverresult.resultCode.equals("200")) {
            try {
                String body = response.get("data").toString();
                // Gson needs the TypeToken subclass to keep the generic type List<VOProduct>; with
                // a plain List class it would produce maps instead of products.
                List products = new Gson()
                        .fromJson(
                                body,
                                new ProductListTypeToken2(this)
                                        .getType());
                // The sync runs on its own thread, so the loading flag and refresh state below are
                // reset before the sync finishes.
                new Thread(new ProductListSaver(this, products)).start();
            } catch (JSONException e) {
                // A missing data field is only logged. No sync starts, but the loading state is
                // still reset below.
                e.printStackTrace();
            }
        } else {
            fragment.showToast("错误" + serverresult.resultMessage);
        }
        // Reached on both result branches, so a rejected request also ends the loading state.
        fragment.isLoadingShops = false;
        fragment.cartListView.onRefreshComplete();
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String response) {
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String response,
                          Throwable error) {
        error.printStackTrace();
        fragment.isLoadingShops = false;
        fragment.cartListView.onRefreshComplete();
        super.onFailure(statusCode, headers, response, error);
    }

    @Override
    public void onJsonFailure(int statusCode,
                              org.apache.http.Header[] headers, Throwable throwable,
                              JSONObject obj) {
        fragment.cartListView.onRefreshComplete();
        fragment.isLoadingShops = false;
        // The JSON failure variants reset the same state as the success path, so a broken body
        // never leaves the list stuck refreshing.
        throwable.printStackTrace();
        super.onJsonFailure(statusCode, headers, throwable, obj);
    }

    @Override
    // 请求serve端失败
    public void onJsonFailure(int statusCode,
                              org.apache.http.Header[] headers, Throwable throwable,
                              JSONArray obj) {
        fragment.cartListView.onRefreshComplete();
        throwable.printStackTrace();
        fragment.isLoadingShops = false;
        super.onJsonFailure(statusCode, headers, throwable, obj);
    }
}
