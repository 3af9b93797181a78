/*
 * Handles product-page replies for Activity_TenYuan. A resultCode "200" reply sets maxPage from
 * totalPage, parses data into VOProduct objects and passes them to the activity's handler from a
 * new thread through ProductListMessageRunnable2; other codes show a toast and send an empty list
 * instead. Every success or failure callback ends the pull-to-refresh and clears activity.loading,
 * which TenYuanPullRefreshListener checks before starting another load.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import com.bravoza.lib.utils.LogUtil;

/**
 * 网络回调.
 */
class TenYuanProductResponseHandler extends JsonResponseHandler {


    final Activity_TenYuan activity;

    /**
     * Set as Message.what on every message this handler's runnables send, so the activity's
     * handler receives it with each list.
     */
    final int messageWhat;

    TenYuanProductResponseHandler(Activity_TenYuan activity, int messageWhat) {
        this.activity = activity;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        LogUtil.error("Activity_TenYuan", "response=" + response.toString());
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            try {
                activity.pullRefreshGrid.onRefreshComplete();
                // maxPage comes from VOBase's totalPage string; for example, "4" becomes 4.
                activity.maxPage = Integer.parseInt(base.totalPage);
                String obj = response.get("data").toString();
                List<VOProduct> list = new Gson().fromJson(obj, new ProductListTypeToken4(this).getType());

                // An empty or null list still goes on to be sent below, so the handler receives it
                // after the empty state is shown.
                if (null == list || list.size() == 0) {
                    activity.showEmpty();
                }

                // The message is built and sent from a new thread, and the list travels by
                // reference as msg.obj.
                new Thread(new ProductListMessageRunnable2(this, list)).start();
            } catch (JSONException e) {
                e.printStackTrace();
                activity.pullRefreshGrid.onRefreshComplete();
                activity.showEmpty();
            }
        } else {
            activity.showToast("错误" + base.resultMessage);
            //发送空列表，清空已显示的数据
            new Thread(new EmptyListMessageRunnable2(this)).start();
            activity.showEmpty();
        }
        // Cleared on every reply outcome so a later pull-down can start a new load.
        activity.loading = false;
        activity.pullRefreshGrid.onRefreshComplete();
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.pullRefreshGrid.onRefreshComplete();
        activity.loading = false;
        super.onSuccess(statusCode, headers, responseString);
        // A non-JSON success body counts as no data, and the empty state is shown after the
        // superclass runs.
        activity.showEmpty();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.pullRefreshGrid.onRefreshComplete();
        activity.loading = false;
        // Transport failures show the error state rather than the empty state.
        activity.showError();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.loading = false;
        activity.showError();
        activity.pullRefreshGrid.onRefreshComplete();
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        LogUtil.warn("Activity_TenYuan", bytesWritten + "/" + totalSize);
        super.onProgress(bytesWritten, totalSize);
    }

}
