/*
 * Fills the category screen from its list request. A JSON reply with result code 200 yields the
 * category list from data and the banner slides from img_data, sets up the banner flow and hands
 * the categories to the grid adapter. Any other code shows a toast with the server message. Each
 * success and failure callback ends the grid's pull-to-refresh: failures show the error view, a
 * string reply shows the empty view, and a JSON reply shows it when no categories are held.
 */
package com.melravik.app;

import android.view.View;

import com.melravik.app.adapter.BannerAdapter;
import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryListResponseHandler extends JsonResponseHandler {
    final Activity_Category activity;

    CategoryListResponseHandler(Activity_Category activity) {
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        Gson gson = new Gson();
        // The JSONObject's string form is re-parsed with Gson only to read resultCode and
        // resultMessage.
        VOBase voBase = gson.fromJson(response + "", VOBase.class);
        if (voBase.resultCode.equals("200")) {
            try {

                // get throws JSONException when data or img_data is absent, which jumps to the
                // catch and skips the banner setup and setItems.
                String strData = response.get("data") + "";
                String imgData = response.get("img_data") + "";
                activity.categories = gson
                        .fromJson(strData, new CategoryListType(this).getType());
                activity.sliders = gson
                        .fromJson(imgData, new SliderListType(this).getType());
                // With no slides the whole banner container is hidden, though the adapter below is
                // still built with the empty list.
                if (activity.sliders.size() == 0) {
                    activity.flowContainer.setVisibility(View.GONE);
                }
                // The indicator and its link to the flow are used only with two or more slides;
                // with one or none the indicator is hidden and no initial selection is set.
                if (activity.sliders.size() > 1) {
                    activity.flowIndicator.setVisibility(View.VISIBLE);
                    activity.viewFlow.setFlowIndicator(activity.flowIndicator);
                    activity.categoryLoader = new BannerAdapter(activity.context);
                    activity.categoryLoader.setSlides(activity.sliders);
                    activity.viewFlow.setAdapter(activity.categoryLoader);
                    activity.viewFlow.setmSideBuffer(activity.sliders.size()); // 实际图片张数
                    activity.viewFlow.setTimeSpan(4000);
                    activity.viewFlow.setSelection(0); // 设置初始位置
                    // Stopping before starting means each reply restarts the 4000 ms auto-advance
                    // from a stopped state.
                    activity.viewFlow.stopAutoFlow();
                    activity.viewFlow.startAutoFlow();
                } else {
                    activity.flowIndicator.setVisibility(View.GONE);
                    activity.categoryLoader = new BannerAdapter(activity.context);
                    activity.categoryLoader.setSlides(activity.sliders);
                    activity.viewFlow.setAdapter(activity.categoryLoader);
                    activity.viewFlow.setmSideBuffer(activity.sliders.size()); // 实际图片张数
                    activity.viewFlow.setTimeSpan(4000);
                    activity.viewFlow.stopAutoFlow();
                    activity.viewFlow.startAutoFlow();
                }

                activity.categoryAdapter.setItems(activity.categories);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showToast("错误" + voBase.resultMessage);
        }
        // gridView.onRefreshComplete() runs on the success and error paths alike, before the empty check.
        activity.gridView.onRefreshComplete();
        // On the error path categories keeps its earlier value, so the empty view appears only if
        // no previous reply filled it.
        if (activity.categories == null || activity.categories.size() == 0) {
            activity.showEmpty();
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        // The string form of success carries no JSONObject to read, so the screen shows the empty
        // view.
        activity.showEmpty();
        activity.gridView.onRefreshComplete();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Both failure callbacks show the error view and then call gridView.onRefreshComplete().
        activity.showError();
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.gridView.onRefreshComplete();
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.showError();
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
        activity.gridView.onRefreshComplete();
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
