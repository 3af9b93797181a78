/*
 * Shows two order counts as badges on the tab-four fragment. On result code "200" the data object
 * becomes a VONum; daiqueren_num is shown on toConfirmButton and yifahuo_num on toShipButton. Each
 * button is hidden when its count reads "0". Other codes show resultMessage, and a JSON failure
 * clears the loading view and shows a network toast.
 */
package com.melravik.app.fragment;

import android.view.View;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VONum;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCountResponseHandler extends JsonResponseHandler {
    final Activity_Tab4.IndexFragment fragment;
    OrderCountResponseHandler(Activity_Tab4.IndexFragment f) { fragment = f; }

    @Override
    public void onJsonSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        // Any code but "200" leaves both buttons as they were and only shows the server message.
        if (base.resultCode.equals("200")) {
            try {
                // A missing "data" member throws JSONException, which is only printed, so both
                // buttons keep their earlier text and visibility.
                String data = response.get("data").toString();
                VONum num = new Gson().fromJson(data, VONum.class);
                // The text is set before visibility is chosen, so a hidden button still holds the
                // latest count; for example, 3 sets "3" and shows it, while 0 sets "0" and hides
                // it.
                fragment.toConfirmButton.setText(num.daiqueren_num.toString());
                // The test compares the count's text, so only a value whose text is exactly "0"
                // hides the button.
                if (!num.daiqueren_num.toString().equals("0")) {
                    fragment.toConfirmButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.toConfirmButton.setVisibility(View.GONE);
                }
                // yifahuo_num follows the same rule: the text is always updated, and the button is
                // hidden only for "0".
                fragment.toShipButton.setText(num.yifahuo_num.toString());
                if (!num.yifahuo_num.toString().equals("0")) {
                    fragment.toShipButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.toShipButton.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fragment.showToast(base.resultMessage);
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Only a JSON-level failure clears the loading view; onFailure goes straight to the
        // superclass.
        fragment.dismissLoading();
        fragment.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
