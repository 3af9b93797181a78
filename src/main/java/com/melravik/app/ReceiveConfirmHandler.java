/*
 * Handles the server's reply to the share notice that ShareCompleteListener sends. On a "200"
 * resultCode it closes the share dialog and turns the Activity_ZhongJiang share button into one
 * that opens the detail screen. It reaches that screen through the chain ShareCompleteListener,
 * then ZhongJiangShareListener, then the activity.
 */
package com.melravik.app;

import android.text.Html;

import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

class ReceiveConfirmHandler extends JsonResponseHandler {

    final ShareCompleteListener completeListener;

    ReceiveConfirmHandler(ShareCompleteListener shareCompleteListener) {
        completeListener = shareCompleteListener;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase vo = new Gson().fromJson(response.toString(), VOBase.class);
        if (vo.resultCode.equals("200")){
            // 将对话框隐藏
            if (completeListener.shareListener.dialog.isShowing()){
                completeListener.shareListener.dialog.dismiss();
                completeListener.shareListener.activity.shareButton.setText("确认收货地址");
                // The subtitle comes from the product's lottery_sub_title_2 field and is rendered
                // as HTML.
                completeListener.shareListener.activity.subTitleView.setText(Html.fromHtml(completeListener.shareListener.activity.product.lottery_sub_title_2));
                completeListener.shareListener.activity.shareButton.setOnClickListener(new ZhongJiangDetailClickListener(this));
            }
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject responseJson) {
        super.onJsonFailure(statusCode, headers, throwable, responseJson);
    }
}
