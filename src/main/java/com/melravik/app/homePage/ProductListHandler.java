/*
 * Receives the newest results requested by loadNewest. On result code "200" it replaces the
 * contents of BaseApplication.hotProducts with the parsed "data" array, refreshes the grid adapter
 * and calls scheduleRefresh. Other codes change nothing. A missing "data" key or a failure with a
 * text body shows a toast.
 */
package com.melravik.app.homePage;

import com.melravik.app.BaseApplication;
import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.util.ToastUtil;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ProductListHandler extends JsonResponseHandler {
    final HomePageController controller;

    ProductListHandler(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {

        Gson gson = new Gson();
        VOBase voBase = gson.fromJson(response.toString(), VOBase.class);
        if (voBase.resultCode.equals("200")) {

            try {
                String productListStr = response.get("data").toString();
                Type collectionType = new ProductListTypeToken(this).getType();
                List<VOProduct> successProductList = gson.fromJson(productListStr,
                        collectionType);
                // Clearing and adding into the same list keeps the object that the grid adapter
                // and ProductItemClickListener read.
                BaseApplication.getInstance().hotProducts.clear();
                BaseApplication.getInstance().hotProducts.addAll(successProductList);

                controller.gridAdapter.stop();
                controller.gridAdapter.notifyDataSetChanged();
                controller.gridAdapter.start();
                // This arms the next timer: it fires, TimerHandler calls loadNewest and then
                // cancelRefresh, and the next success here arms it again.
                controller.scheduleRefresh();
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show(controller.context, "加载失败");

            }
        }
        super.onSuccess(statusCode, headers, response);
    }


    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {

        super.onSuccess(statusCode, headers, responseString);
    }


    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
        // Only the text-body failure is handled here; a JSON-body failure goes straight to the
        // superclass.
        ToastUtil.show(controller.context, "加载失败，请检查网络");
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
