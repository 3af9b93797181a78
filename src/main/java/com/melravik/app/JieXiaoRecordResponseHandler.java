/*
 * Handles one page of record replies for Activity_ProductJieXiao. On a "200" reply it sets maxPage
 * from totalPage, parses "data" into VODuobaoRecord objects and posts them to activity.handler
 * with Message.what set to the page passed in. A non-200 reply shows an error toast, posts an
 * empty list for the page and shows the empty state. Posting happens from a new thread for each
 * reply, and the handler decides which thread applies the list. Each completion callback clears
 * isLoading, and both failure callbacks show the error state.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VODuobaoRecord;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravoza.lib.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class JieXiaoRecordResponseHandler extends JsonResponseHandler {
    private final Activity_ProductJieXiao activity;
    /**
     * Sent as Message.what, the value a receiver can switch on to tell pages apart.
     */
    private final int page;

    JieXiaoRecordResponseHandler(Activity_ProductJieXiao activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        LogUtil.error("Activity_ProductJieXiao", "response=" + response.toString());
        Gson gson = new Gson();

        VOBase base = gson.fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            // Read only on a 200 result; totalPage must then be integer text.
            activity.maxPage = Integer.parseInt(base.totalPage);
            try {

                Object resultValue;
                // A missing "data" key throws JSONException, caught below: maxPage keeps its new
                // value, but no list is posted for this page.
                resultValue = response.get("data");

                String result = resultValue.toString();
                Type tokenType = new JieXiaoRecordListTypeToken().getType();

                gson = new Gson();
                List<VODuobaoRecord> records = gson.fromJson(result, tokenType);
                // A JSON null "data" parses to a null list, which is sent on as Message.obj.
                new Thread(new JieXiaoRecordSendTask(records)).start();

            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            // 获取失败
            activity.showToast("错误" + base.resultMessage);
            new Thread(new JieXiaoEmptySendTask()).start();
            // showEmpty runs right away on this thread, while the empty list reaches the handler
            // later through its queue.
            activity.showEmpty();
        }
        activity.isLoading = false;
        super.onSuccess(statusCode, headers, response);
    }

    /**
     * Besides the base call, this only clears isLoading: no list is posted and refreshList is not
     * completed.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, String errMsg) {
        activity.isLoading = false;
        super.onSuccess(statusCode, headers, errMsg);
    }

    @Override
    public void onProgress(int cur, int total) {
        LogUtil.warn("Activity_ProductJieXiao", cur + "/" + total);
        super.onProgress(cur, total);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorJson) {
        // Only this failure variant calls refreshList.onRefreshComplete(); both variants show the error view.
        activity.isLoading = false;
        activity.refreshList.onRefreshComplete();
        activity.showError();
        super.onFailure(statusCode, headers, throwable, errorJson);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errMsg, Throwable t) {
        activity.isLoading = false;
        activity.showError();
        super.onFailure(statusCode, headers, errMsg, t);
    }

    private class JieXiaoRecordListTypeToken extends
            TypeToken<List<VODuobaoRecord>> {
    }

    private class JieXiaoRecordSendTask implements Runnable {
        private final List<VODuobaoRecord> records;

        JieXiaoRecordSendTask(List<VODuobaoRecord> records) {
            this.records = records;
        }

        @Override
        public void run() {
            Message msgObj = activity.handler.obtainMessage();
            msgObj.what = page;
            msgObj.obj = records;
            activity.handler.sendMessage(msgObj);
            // sendMessage only queues the message, so the size logged here can still be the count
            // from before this page is applied.
            LogUtil.error("Activity_ProductJieXiao", "list.size= " + activity.recordList.size());
        }
    }

    private class JieXiaoEmptySendTask implements Runnable {
        @Override
        public void run() {

            // A new empty list rather than null, so the receiver always gets a non-null obj on
            // this path.
            List<VODuobaoRecord> records = new ArrayList<VODuobaoRecord>();

            Message msgObj = activity.handler.obtainMessage();
            msgObj.what = page;
            msgObj.obj = records;
            activity.handler.sendMessage(msgObj);

        }
    }
}
