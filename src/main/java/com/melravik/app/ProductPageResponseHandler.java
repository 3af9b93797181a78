/*
 * Handles a next-page product reply for the category-detail screen. On result code 200 it stores
 * the page count, parses the data array and always forwards the parsed list under pageIndex to the
 * screen's handler from a new thread, even when the list is null or empty; an empty page also
 * shows the empty view. A different code shows a toast, forwards an empty list and shows the empty
 * view. Each JSON, string and failure callback clears hasMore, but only the failure callbacks end
 * the pull-to-refresh.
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

class ProductPageResponseHandler extends JsonResponseHandler {
    final Activity_CategoryDetail detail;
    final int pageIndex;

    ProductPageResponseHandler(Activity_CategoryDetail detail, int pageIndex) {
        this.detail = detail;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        Gson gson = new Gson();
        VOBase voBase = gson.fromJson(response + "", VOBase.class);
        if (voBase.resultCode.equals("200")) {
            try {
                detail.totalPages = Integer.parseInt(voBase.totalPage);
                String strData = response.get("data") + "";
                List<VOProduct> productList = gson
                        .fromJson(strData, new ProductPageType(this).getType());
                // 下一页的数据集合
                if (productList == null || productList.size() < 1) {

                    detail.showEmpty();
                }
                // The thread only sends the message; on its own thread the handler appends or
                // replaces according to pageIndex.
                new Thread(new PageMessageRunnable(this, productList)).start();
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing data key shows the error view rather than the empty view, and no
                // message is sent.
                detail.showError();
            }
        } else {
            detail.showToast("错误" + voBase.resultMessage);
            new Thread(new EmptyPageMessageRunnable(this)).start();

            detail.showEmpty();
        }
        // Clearing hasMore lets the next pull or load-more trigger issue a request.
        detail.hasMore = false;
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        detail.hasMore = false;
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        detail.showError();

        detail.pullRefreshGrid.onRefreshComplete();
        detail.hasMore = false;
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

        detail.showError();
        detail.hasMore = false;
        detail.pullRefreshGrid.onRefreshComplete();
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
