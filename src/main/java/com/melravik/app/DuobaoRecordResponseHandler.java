/*
 * Handles one page of record-list replies for Activity_ProductDetail. A "200" reply sets
 * activity.maxPage from totalPage, parses "data" into VODuobaoRecord objects and hands the list to
 * activity.refreshHandler in a Message whose what is the page given to the constructor. Any other
 * code shows an error toast and sends an empty list for that page instead. Each handoff is posted
 * from a new short-lived thread, and the handler's own looper decides where the list is applied.
 * Each of the four completion callbacks clears activity.loading.
 */
package com.melravik.app;

import android.os.Message;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VODuobaoRecord;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DuobaoRecordResponseHandler extends JsonResponseHandler {
    private final Activity_ProductDetail activity;
    /**
     * Echoed back as Message.what so the receiver can tell which page a list belongs to.
     */
    private final int page;

    DuobaoRecordResponseHandler(Activity_ProductDetail activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

        Gson gson = new Gson();
        VOBase base = gson.fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            // Read only on a 200 result; totalPage must then be integer text.
            activity.maxPage = Integer.parseInt(base.totalPage);
            try {

                Object resultValue;
                // A missing "data" key throws JSONException, which is only logged: maxPage already
                // holds the new value, but no message is sent for this page.
                resultValue = response.get("data");

                String result = resultValue.toString();

                // The TypeToken subclass keeps List<VODuobaoRecord> available at runtime, which
                // Gson needs to build VODuobaoRecord elements instead of generic maps.
                Type tokenType = new DuobaoRecordListTypeToken().getType();

                gson = new Gson();

                List<VODuobaoRecord> records = gson.fromJson(result, tokenType);
                // A JSON null "data" turns into the text "null", for which Gson returns null, so
                // Message.obj can be null on this path.
                new Thread(new DuobaoRecordSendTask(records)).start();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // 获取失败
            activity.showToast("错误" + base.resultMessage);
            // An empty list is still sent, so the receiver gets a message for this page on a
            // non-200 reply as well.
            new Thread(new EmptyRecordSendTask()).start();
        }

        // loading is cleared once the reply is in, on every outcome.
        activity.loading = false;
        super.onSuccess(statusCode, headers, response);
    }


    @Override
    public void onProgress(int cur, int total) {
        super.onProgress(cur, total);
    }


    /**
     * Both failure variants and the string success clear loading but send no message, so no list
     * arrives for the page on these paths.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String errMsg, Throwable t) {
        activity.loading = false;
        super.onFailure(statusCode, headers, errMsg, t);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorJson) {
        activity.loading = false;
        super.onFailure(statusCode, headers, throwable, errorJson);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String errMsg) {
        activity.loading = false;
        super.onSuccess(statusCode, headers, errMsg);
    }

    private class DuobaoRecordListTypeToken extends TypeToken<List<VODuobaoRecord>> {
    }

    private class DuobaoRecordSendTask implements Runnable {
        private final List<VODuobaoRecord> records;

        DuobaoRecordSendTask(List<VODuobaoRecord> records) {
            this.records = records;
        }

        @Override
        public void run() {
            // obtainMessage takes a pooled Message already targeted at refreshHandler; sendMessage
            // queues it on that handler's looper rather than running the update on this thread.
            Message msgObj = activity.refreshHandler.obtainMessage();
            msgObj.what = page;
            msgObj.obj = records;
            activity.refreshHandler.sendMessage(msgObj);
        }
    }

    private class EmptyRecordSendTask implements Runnable {
        @Override
        public void run() {

            // A fresh empty list, never null, on the non-200 path.
            List<VODuobaoRecord> records = new ArrayList<VODuobaoRecord>();

            Message msgObj = activity.refreshHandler.obtainMessage();
            msgObj.what = page;
            msgObj.obj = records;
            activity.refreshHandler.sendMessage(msgObj);

        }
    }
}
