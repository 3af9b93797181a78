/*
 * Receives the recent winner records requested by loadWinners. On result code "200" it passes the
 * parsed "data" list to HomePageController.applyWinners, which rebuilds productItems for the
 * scrolling titles. Other codes change nothing. A missing "data" key or a failure with a text body
 * shows a toast.
 */
package com.melravik.app.homePage;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.util.ToastUtil;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class WinnerListHandler extends JsonResponseHandler {
    final HomePageController controller;

    WinnerListHandler(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {

        Gson gson = new Gson();
        VOBase voBase = gson.fromJson(response.toString(), VOBase.class);
        if (voBase.resultCode.equals("200")) {

            try {
                String productListStr = response.get("data").toString();
                Type collectionType = new WinnerListTypeToken(this).getType();
                List<VOProduct> successProductList = gson.fromJson(productListStr,
                        collectionType);
                // The new titles are not shown at once; AutoScrollHandler picks them up on its
                // next 2000 ms tick.
                HomePageController.applyWinners(controller, successProductList);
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
