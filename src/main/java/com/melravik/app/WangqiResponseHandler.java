/*
 * Parses one page of Activity_Wangqi_Jiexiao products from the server reply and passes it to the
 * activity through a worker thread and the activity's handler. The pageIndex given at construction
 * becomes the message's what, which WangqiListHandler reads as TYPE_REFRESH or TYPE_MORE. Each
 * callback that ends the request clears the loading flag, and the failure callbacks also stop the
 * pull-to-refresh spinner and show the error view.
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

class WangqiResponseHandler extends JsonResponseHandler {

    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_MORE = 1;
    final Activity_Wangqi_Jiexiao activity;
    final int pageIndex;

    WangqiResponseHandler(Activity_Wangqi_Jiexiao wangqi_jiexiaoActivity, int pageIndex) {
        activity = wangqi_jiexiaoActivity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase vo = new Gson().fromJson(response.toString(), VOBase.class);
        if (vo.resultCode.equals("200")){
            // Read only on a 200 result; totalPage must then be integer text.
            activity.maxPageIndex = Integer.parseInt(vo.totalPage);
            try {
                String dataString = response.get("data").toString();
                // WangqiTypeToken lets Gson read the data field as a list of VOProduct. A missing
                // data key makes JSONObject.get throw JSONException, which lands in the catch
                // below.
                List<VOProduct> list = new Gson().fromJson(dataString, new WangqiTypeToken(this).getType());

                // An empty or null page still goes to the handler, so a refresh with no results
                // empties the list after showEmpty.
                if (list == null || list.size() == 0) {
                    activity.showEmpty();
                }

                // 创建一个线程去处理数据
                Thread t = new Thread(new WangqiListRunnable(this, list));
                t.start();
            } catch (JSONException e) {
                e.printStackTrace();
                activity.refreshList.onRefreshComplete();
            }
        } else {
            activity.showToast("错误" + vo.resultMessage);
            activity.showEmpty();
            activity.refreshList.onRefreshComplete();
        }
        // The flag is cleared before the worker's message is handled, so a new load can start
        // while this page is still on its way to the list.
        activity.loading = false;
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        activity.loading = false;
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.loading = false;
        activity.refreshList.onRefreshComplete();
        super.onFailure(statusCode, headers, responseString, throwable);
        activity.showError();
    }

    @Override
    public void onProgress(int current, int total) {
        super.onProgress(current, total);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject responseJson) {
        activity.loading = false;
        activity.refreshList.onRefreshComplete();
        super.onJsonFailure(statusCode, headers, throwable, responseJson);
        activity.showError();
    }
}
