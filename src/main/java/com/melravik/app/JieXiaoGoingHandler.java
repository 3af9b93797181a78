package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Takes the round in progress of the revealed result's product and opens the quick-buy sheet
 * with it; the sheet's count goes into the cart for that round.
 */
class JieXiaoGoingHandler extends JsonResponseHandler {
    private final Activity_ProductJieXiao activity;

    JieXiaoGoingHandler(Activity_ProductJieXiao activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        if (!"200".equals(response.optString("resultCode"))) {
            activity.showToast(response.optString("resultMessage"));
            return;
        }
        activity.goingProduct = new Gson().fromJson(response.optString("data"), VOProduct.class);
        Intent intent = new Intent(activity, Activity_SmartCar.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(VOProduct.class.getName(), activity.goingProduct);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, activity.buyRequestCode);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }
}
