/*
 * Handles the JSON reply for one page of a home page product list and keeps only the products
 * whose remaining time truncates to zero or below. On a 200 result it records page.maxPage,
 * decodes the "data" array, filters it and starts a short-lived thread that posts the list to
 * page.handler. That handler applies the list and ends the pull-to-refresh. On the error paths
 * this handler ends the refresh itself. Every completion callback clears page.loading, which the
 * load-more and pull-down listeners check before they ask for another page.
 */
package com.melravik.app;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FilteredProductPageHandler extends JsonResponseHandler {

    final Activity_PersonalHomePage page;
    /**
     * Passed on as Message.what: 0 makes the home page handler replace the product list, and 1
     * makes it append.
     */
    final int messageWhat;

    FilteredProductPageHandler(Activity_PersonalHomePage page,int messageWhat) {
        this.page=page;
        this.messageWhat=messageWhat;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        if (base.resultCode.equals("200")) {
            // Read only on a 200 result; totalPage must then be integer text.
            page.maxPage = Integer.parseInt(base.totalPage);
            try {
                String data = response.get("data").toString();
                List<VOProduct> products = new Gson().fromJson(data,
                        new FilteredProductTypeToken(this).getType());
                List<VOProduct> modelList = new ArrayList<VOProduct>();
                // A null list posts an empty one. The cast truncates toward zero, so "0.7" gives 0
                // and "-3.2" gives -3, and both are kept, while "1.5" gives 1 and is dropped.
                if (products != null) for (VOProduct product : products)
                    if ((int) Double.parseDouble(product.shengyu_time) <= 0) {
                        modelList.add(product);
                    }
                // The list view is not touched here; PersonalPageHandler fills it and calls
                // onRefreshComplete when the message arrives.
                new Thread(new FilteredProductPostRunnable(this,modelList)).start();
                page.dismissLoading();
            } catch (JSONException e) {
                e.printStackTrace();
                page.dismissLoading();
                page.refreshListView.onRefreshComplete();
            }
        }else{
            page.dismissLoading();
            page.refreshListView.onRefreshComplete();
        }
        page.loading = false;
        page.dismissLoading();
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        page.loading = false;
        page.dismissLoading();
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        page.loading = false;
        page.dismissLoading();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        page.loading = false;
        page.refreshListView.onRefreshComplete();
        super.onJsonFailure(statusCode, headers, throwable, response);
        page.dismissLoading();
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
