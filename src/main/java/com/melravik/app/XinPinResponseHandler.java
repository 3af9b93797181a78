/*
 * Parses one page of Activity_XinPin products from the server reply and delivers it through a
 * worker thread to the activity's handler, tagged with the pageIndex given at construction as the
 * load type. A non-"200" reply shows a toast and sends an empty list instead, so the grid still
 * settles. isLoading is cleared in each ending callback, and the failure callbacks also stop the
 * pull-to-refresh spinner.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class XinPinResponseHandler extends JsonResponseHandler {

    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_MORE = 1;
    final Activity_XinPin activity;
    final int pageIndex;

    XinPinResponseHandler(Activity_XinPin xinPinActivity, int pageIndex) {
        activity = xinPinActivity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The whole reply is logged at error level under the Activity_XinPin tag before parsing.
        LogUtil.error("Activity_XinPin", "response=" + response.toString());
        VOBase vo = new Gson().fromJson(response.toString(), VOBase.class);
        if (vo.resultCode.equals("200")){
            // 获取总页数
            activity.maxPage = Integer.parseInt(vo.totalPage);
            try {
                String dataString = response.get("data").toString();
                // XinPinTypeToken makes Gson build VOProduct elements from the data field. A
                // missing data key throws JSONException, which is only printed.
                List<VOProduct> list = new Gson().fromJson(dataString, new XinPinTypeToken(this).getType());

                // 创建一个线程去处理数据
                Thread t = new Thread(new XinPinListRunnable(this, list));
                t.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showToast("错误" + vo.resultMessage);
            // 创建一个线程去处理数据
            Thread t = new Thread(new XinPinEmptyRunnable(this));
            t.start();
        }
        // isLoading goes false before the worker's message is handled.
        activity.isLoading = false;
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.isLoading = false;
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // 停止下拉刷新
        activity.refreshView.onRefreshComplete();
        activity.isLoading = false;
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onProgress(int current, int total) {
        // Progress is logged as current/total; for example, current 512 and total 2048 log as
        // "512/2048".
        LogUtil.warn("Activity_XinPin", current + "/" + total);
        super.onProgress(current, total);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject responseJson) {
        activity.isLoading = false;
        activity.refreshView.onRefreshComplete();
        super.onJsonFailure(statusCode, headers, throwable, responseJson);
    }
}
