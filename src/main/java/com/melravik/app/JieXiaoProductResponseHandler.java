/*
 * Handles the product-detail reply for Activity_ProductJieXiao. A "200" reply shows bottomLayout,
 * parses "data" into activity.product and calls populateProduct. Any other code shows the empty
 * state and a toast and hides bottomLayout. The JSON failure shows the error state instead.
 * isLoading is cleared on the JSON success, JSON failure and string success paths.
 */
package com.melravik.app;

import android.view.View;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class JieXiaoProductResponseHandler extends JsonResponseHandler {
    private final Activity_ProductJieXiao activity;

    JieXiaoProductResponseHandler(Activity_ProductJieXiao activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        Gson gson = new Gson();

        VOBase base = gson.fromJson(response.toString(), VOBase.class);

        if (base.resultCode.equals("200")) {
            // bottomLayout is shown before parsing, so it stays visible even when a missing "data"
            // key sends control to the catch and populateProduct is skipped.
            activity.bottomLayout.setVisibility(View.VISIBLE);

            try {

                Object resultValue;
                resultValue = response.get("data");

                String result = resultValue.toString();
                gson = new Gson();

                // product is replaced on the activity before populateProduct is called.
                activity.product = gson.fromJson(result, VOProduct.class);

                activity.populateProduct();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            activity.showEmpty();
            activity.showToast(base.resultMessage);

            activity.bottomLayout.setVisibility(View.GONE);
        }

        // refreshList.onRefreshComplete() is called on both result codes and in the JSON onFailure.
        activity.refreshList.onRefreshComplete();
        activity.isLoading = false;
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorJson) {
        activity.showError();
        activity.isLoading = false;
        activity.bottomLayout.setVisibility(View.GONE);

        activity.refreshList.onRefreshComplete();
        super.onFailure(statusCode, headers, throwable, errorJson);
    }

    /**
     * The string success path only clears isLoading and leaves the refresh indicator and
     * bottomLayout as they were.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String errMsg) {
        activity.isLoading = false;
        super.onSuccess(statusCode, headers, errMsg);
    }
}
