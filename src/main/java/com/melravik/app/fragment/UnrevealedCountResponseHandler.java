/*
 * Shows how many records are still unrevealed on the tab-four fragment. On result code "200",
 * dubao_ing_num and dubao_done_num are parsed as integers and added. A nonzero sum is shown in red
 * HTML followed by the unrevealed label; a zero sum hides the text. Other codes show
 * resultMessage, and a JSON failure clears the loading view and shows a network toast.
 */
package com.melravik.app.fragment;

import android.text.Html;
import android.view.View;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VONum;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class UnrevealedCountResponseHandler extends JsonResponseHandler {
    final Activity_Tab4.IndexFragment fragment;
    UnrevealedCountResponseHandler(Activity_Tab4.IndexFragment f) { fragment = f; }

    @Override
    public void onJsonSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        // Any code but "200" leaves unfinishedCountText as it was.
        if (base.resultCode.equals("200")) {
            try {
                // A missing "data" member throws JSONException, which is only printed, and the
                // text is left unchanged.
                String data = response.get("data").toString();
                VONum num = new Gson().fromJson(data, VONum.class);
                // Both counts must be integer strings; a non-numeric or null value throws
                // NumberFormatException, which the JSONException catch does not handle. For
                // example, "2" and "3" give 5.
                int winAndNotShow = Integer.parseInt(num.dubao_ing_num) + Integer.parseInt(num.dubao_done_num);
                String winAndNotShowStr = winAndNotShow + "";
                // The sum is compared as text, so only a total of 0 hides the view; negative
                // totals are shown.
                if (!winAndNotShowStr.equals("0")) {
                    fragment.unfinishedCountText.setVisibility(View.VISIBLE);
                    // The count comes from integers, so the HTML contains only digits and an
                    // optional minus sign; for example, 5 shows a red "5" followed by the
                    // unrevealed label.
                    fragment.unfinishedCountText.setText(Html.fromHtml("<font color='red'>" + winAndNotShowStr + "</font>条未揭晓"));
                } else {
                    fragment.unfinishedCountText.setVisibility(View.GONE);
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
        // Only a JSON-level failure clears the loading view and shows the toast.
        fragment.dismissLoading();
        fragment.showToast("请检查网络设置");
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
