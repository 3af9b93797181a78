/*
 * Handles the server's reply to the cart page's product list request for
 * Activity_Cart.IndexFragment. All four callbacks clear the fragment's isLoadingShops flag and
 * hide its loading view, whatever the outcome. When a JSON reply has result code "200", its "data"
 * array is parsed into VOProduct objects and handed to the fragment's recommendAdapter. Any other
 * code shows the server's message as a toast, and a failure that carries a text body also hides
 * the recommendation layout.
 */
package com.melravik.app.fragment;

import android.view.View;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.util.ToastUtil;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CartListHandler2 extends JsonResponseHandler {
    final Activity_Cart.IndexFragment fragment;

    CartListHandler2(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {

        Gson gson = new Gson();
        // The whole reply is parsed as VOBase only to read resultCode and resultMessage; the
        // product list is read separately from the "data" key below.
        VOBase voBase = gson.fromJson(response.toString(), VOBase.class);

        // The flag is cleared ahead of the result check, so it is reset whether or not the code is
        // "200".
        fragment.isLoadingShops = false;
        fragment.hideLoading();
        if (voBase.resultCode.equals("200")) {

            try {
                // get throws JSONException when "data" is absent, which goes to the catch below
                // and shows a toast instead of updating the adapter.
                String productListStr = response.get("data").toString();
                // This Type tells Gson to build a List of VOProduct from the JSON array.
                Type collectionType = new ProductListToken(this).getType();
                List<VOProduct> productList = gson.fromJson(productListStr,
                        collectionType);

                fragment.recommendAdapter.setProducts(productList);

            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show(fragment.getActivity(), "加载商品列表失败");
            }
        } else {
            fragment.showToast("错误" + voBase.resultMessage);
        }
        super.onSuccess(statusCode, headers, response);
    }


    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
        fragment.hideLoading();
        fragment.isLoadingShops = false;
        super.onSuccess(statusCode, headers, responseString);
    }


    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        fragment.hideLoading();
        fragment.isLoadingShops = false;
        throwable.printStackTrace();
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
        fragment.hideLoading();

        fragment.isLoadingShops = false;
        throwable.printStackTrace();
        // Only this text-body failure hides recommendLayout; the JSON-body failure above leaves it
        // as it is.
        fragment.recommendLayout.setVisibility(View.GONE);
        super.onFailure(statusCode, headers, responseString, throwable);
    }
}
