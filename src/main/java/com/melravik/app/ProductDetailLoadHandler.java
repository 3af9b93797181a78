/*
 * Handles the product detail reply. On code "200", it parses "data" into activity.product. It then
 * either redirects to Activity_ProductJieXiao and closes this page, or draws the product and shows
 * the buy buttons. Code "202" shows a toast and finishes. Any other code hides the buy buttons.
 * Except after the redirect, it then ends the pull-to-refresh and calls loadTipRecords.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.state.AppState;
import com.melravik.app.util.ToastUtil;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailLoadHandler extends JsonResponseHandler {

    final Activity_ProductDetail activity;

    ProductDetailLoadHandler(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        Gson gson = new Gson();
        VOBase vOBase = gson.fromJson(response.toString(), VOBase.class);
        if (vOBase.resultCode.equals("200")) {
            try {
                String str = response.get("data").toString();
                activity.product = new Gson().fromJson(str, VOProduct.class);

                // Example: shengyu_renshu "0" with tabName "1" redirects. The same value with
                // tabName "tab" or null keeps this page and draws the product.
                if (activity.tabName != null && Integer.parseInt(activity.product.shengyu_renshu) < 1
                        && !activity.tabName.equals("tab")) {
                    Intent intent = new Intent(activity, Activity_ProductJieXiao.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(VOProduct.class.getName(), activity.product);
                    intent.putExtras(bundle);
                    // Request code 1000, with the product passed as a Serializable extra keyed by
                    // VOProduct's class name.
                    activity.startActivityForResult(intent, 1000);

                    // The shared callback runs only when both the AppState instance and its
                    // callback exist.
                    if (AppState.getInstance() != null) {
                        if(AppState.getInstance().getCallback() != null) {
                            AppState.getInstance().getCallback().invoke();
                        }
                    }
                    activity.finish();
                    // return skips the listView.onRefreshComplete() call, loadTipRecords and super.onJsonSuccess
                    // below.
                    return;
                } else {
                    activity.updateProduct(activity.product);
                    activity.showBuyButtons();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.showToast("加载商品数据异常");
                activity.hideBuyButtons();
            }
        } else if(vOBase.resultCode.equals("202")) {
            ToastUtil.show(activity.context, "亲，该商品已经下架了");
            activity.finish();
        } else {
            activity.showToast("加载商品数据异常");
            activity.listView.onRefreshComplete();
            activity.hideBuyButtons();
        }
        // Reached after every branch except the redirect, so the refresh spinner also stops after
        // "202" or an error code.
        activity.listView.onRefreshComplete();
        activity.loadTipRecords();

        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.showToast("请检查网络设置");
        activity.hideBuyButtons();
        activity.listView.onRefreshComplete();
        super.onFailure(statusCode, headers, responseString, throwable);

    }
}
