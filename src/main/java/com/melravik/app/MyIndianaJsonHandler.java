/*
 * Handles account-list responses for MyIndiana: a JSON success is parsed as a VOBase envelope, and
 * a "200" resultCode leads to reading totalPage and turning the data field into VOAccountDetail
 * items for one of two adapters. Every callback, success or failure, sets hasMore to false;
 * failures also end the pull-to-refresh and show the error state.
 */
package com.melravik.app;

import com.melravik.app.model.VOAccountDetail;
import com.melravik.app.model.VOBase;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;
import com.bravoza.lib.utils.LogUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MyIndianaJsonHandler extends JsonResponseHandler {
    final MyIndiana indiana;
    final int requestType;

    MyIndianaJsonHandler(MyIndiana indiana, int requestType) {
        this.indiana = indiana;
        this.requestType = requestType;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        LogUtil.info("MyIndiana", "response=" + response.toString());
        // The refresh indicator stops before any parsing, so it ends even if a later step throws.
        indiana.pullRefreshList.onRefreshComplete();
        Gson gson = new Gson();
        VOBase vo = gson.fromJson(response.toString(), VOBase.class);
        // resultCode is compared as a string; any other value shows resultMessage as a toast plus
        // the empty state.
        if (vo.resultCode.equals("200")) {
            // A non-numeric totalPage makes parseInt throw NumberFormatException, which the
            // JSONException catch below does not handle.
            indiana.totalPages = Integer.parseInt(vo.totalPage);
            try {
                String result = response.get("data").toString();
                List<VOAccountDetail> list = gson.fromJson(result, new MyIndianaAccountTypeToken(this).getType());

                // An empty or null list shows the empty state, yet is still passed to the adapter
                // below.
                if (list == null || list.size() == 0) {
                    indiana.showEmpty();
                }
                // requestType -1 fills allAdapter; any other value fills overAdapter, and that
                // adapter is set on the list.
                if (requestType == -1) {
                    indiana.allAdapter.setDetails(list);
                    indiana.pullRefreshList.setAdapter(indiana.allAdapter);
                } else {
                    indiana.overAdapter.setDetails(list);
                    indiana.pullRefreshList.setAdapter(indiana.overAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            indiana.showToast(vo.resultMessage);
            indiana.showEmpty();
        }
        indiana.hasMore = false;
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        indiana.hasMore = false;
        super.onSuccess(statusCode, headers, content);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable t) {
        indiana.hasMore = false;
        super.onFailure(statusCode, headers, content, t);
        indiana.pullRefreshList.onRefreshComplete();
        indiana.showError();
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable t, JSONObject error) {
        indiana.hasMore = false;
        super.onJsonFailure(statusCode, headers, t, error);
        indiana.pullRefreshList.onRefreshComplete();
        indiana.showError();
    }

    @Override
    public void onProgress(int currentSize, int totalSize) {
        LogUtil.debug("MyIndiana", currentSize + "/" + totalSize);
        super.onProgress(currentSize, totalSize);
    }
}
