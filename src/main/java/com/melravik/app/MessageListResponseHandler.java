/*
 * Handles one page of the message list for Activity_Message. page 0 means replace and 1 means
 * append, as MessageListHandler applies them. On resultCode "200" it sends a fixed message
 * broadcast, takes pageCount from totalPage and parses "data" through MessageListTypeToken. The
 * parsed list then goes to MessageListSendRunnable on a new thread. Error paths clear loading
 * themselves, because MessageListHandler is never reached on them.
 */
package com.melravik.app;

import android.content.Intent;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOMessage;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListResponseHandler extends JsonResponseHandler{
    final Activity_Message activity;
    final int page;

    MessageListResponseHandler(Activity_Message activity, int page){
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            activity.dismissLoadingDialog();
            Intent intent = new Intent("com.melravik.broadcast.message.go");
            // A failing broadcast is caught so that the page still loads.
            try {
                activity.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                activity.refreshList.onRefreshComplete();
                // pageCount comes from the status fields rather than from data; for example,
                // totalPage "3" sets it to 3.
                activity.pageCount = Integer.parseInt(base.totalPage);
                String data = response.get("data").toString();
                List<VOMessage> temp = new Gson().fromJson(data, new MessageListTypeToken(this).getType());
                // An empty page is still sent, so a replace clears the old items and the handler
                // shows the empty text once the list is empty.
                if (temp == null || temp.size() == 0) {
                    activity.showEmpty();
                }
                if (temp == null) {
                    temp = new ArrayList<VOMessage>();
                }
                // The thread only posts the message; the list itself changes, and loading is
                // cleared, in MessageListHandler.
                new Thread(new MessageListSendRunnable(this, temp)).start();
            } catch (JSONException e) {
                // A reply without "data" resets loading, ends the refresh animation and shows the
                // load-failed toast, leaving the current items in place.
                e.printStackTrace();
                activity.loading = false;
                activity.refreshList.onRefreshComplete();
                activity.showToast("数据加载失败");
            }
        } else {
            // Any non-200 code takes the same reset steps as a parse error, plus dismissing the
            // dialog.
            activity.dismissLoadingDialog();
            activity.loading = false;
            activity.refreshList.onRefreshComplete();
            activity.showToast("数据加载失败");
        }
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        // A plain-string success carries no page, so loading is cleared and the empty view is
        // shown.
        activity.loading = false;
        activity.showEmpty();
        activity.dismissLoadingDialog();
        super.onSuccess(statusCode, headers, content);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        // Transport failure shows the error view instead of the empty view.
        activity.loading = false;
        activity.showError();
        activity.dismissLoadingDialog();
        super.onFailure(statusCode, headers, content, error);
    }
}
