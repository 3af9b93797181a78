/*
 * Handles a product-list reply for the category-detail screen, built with a pageIndex that becomes
 * the message code of the list it forwards. On result code 200 it stores the page count and parses
 * the data array into products. It also parses the optional cate_img object into the banner size,
 * URL and link. A non-empty list goes to the screen's handler from a new thread; otherwise the
 * grid is cleared and the empty view shown. Each JSON, string and failure callback ends the
 * pull-to-refresh and clears hasMore.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOCategoryDetail;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListResponseHandler extends JsonResponseHandler {
    final Activity_CategoryDetail detail;
    final int pageIndex;

    ProductListResponseHandler(Activity_CategoryDetail detail, int pageIndex) {
        this.detail = detail;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        Gson gson = new Gson();
        VOBase voBase = gson.fromJson(response + "", VOBase.class);
        if (voBase.resultCode.equals("200")) {
            try {
                detail.pullRefreshGrid.onRefreshComplete();
                // totalPage arrives as a string in VOBase and is parsed to an int for the screen's
                // page count.
                detail.totalPages = Integer.parseInt(voBase.totalPage);
                String strData = response.get("data") + "";
                String strImg = "";
                // A missing cate_img leaves strImg empty; Gson returns null for empty input, so
                // the else branch below blanks imageRatioWidth.
                try {
                    strImg = response.get("cate_img") + "";
                } catch (Exception e) {
                    strImg = "";
                }
                detail.detail.data = gson
                        .fromJson(strData, new ProductListType(this).getType());

                VOCategoryDetail.cate_img ImgUrl = null;
                try {
                    ImgUrl = gson.fromJson(strImg, VOCategoryDetail.cate_img.class);
                    detail.detail.img = ImgUrl;
                    if (ImgUrl != null) {
                        detail.imageRatioWidth = ImgUrl.width;
                        // The target goes to bannerLink, which the banner click opens.
                        detail.bannerLink = ImgUrl.target;
                        detail.bannerUrl = ImgUrl.icon_url;
                        detail.imageRatioHeight = ImgUrl.height;
                    } else {
                        detail.imageRatioWidth = "";
                    }
                } catch (Exception e) {

                }
                List<VOProduct> products = detail.detail.data;
                // Empty data is handled here directly rather than through the handler: no message
                // is sent and the adapter is only notified.
                if (products == null || products.size() == 0) {// 没有更多数据,已经清空列表
                    detail.products.clear();
                    detail.productAdapter.notifyDataSetChanged();
                    detail.showEmpty();
                } else {
                    // The new thread only sends the message; the handler then updates the grid on
                    // its own thread.
                    new Thread(new ProductListMessageRunnable(this, products)).start();
                }
            } catch (JSONException e) {
                // A missing data key lands here: the refresh ends and the empty view shows, with
                // the product list left as it was.
                e.printStackTrace();
                detail.pullRefreshGrid.onRefreshComplete();
                detail.showEmpty();
            }
        } else {
            detail.showToast("错误" + voBase.resultMessage);
            // A non-200 code still sends an empty list under pageIndex, so with pageIndex 0 the
            // handler clears the grid.
            new Thread(new EmptyListMessageRunnable(this)).start();

            detail.showEmpty();

        }
        // hasMore is cleared after every outcome of this callback, which lets PullRefreshListener
        // and the load-more callback start another request.
        detail.hasMore = false;
        detail.pullRefreshGrid.onRefreshComplete();
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        detail.pullRefreshGrid.onRefreshComplete();
        detail.hasMore = false;
        super.onSuccess(statusCode, headers, responseString);
        detail.showEmpty();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        detail.pullRefreshGrid.onRefreshComplete();
        detail.hasMore = false;
        detail.showError();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        detail.hasMore = false;
        detail.showError();

        detail.pullRefreshGrid.onRefreshComplete();
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
