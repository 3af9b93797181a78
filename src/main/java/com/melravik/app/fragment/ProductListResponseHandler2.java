/*
 * Handles a product list response for the tab-two grid. A success sets maxPage from totalPage,
 * parses the "data" array into VOProduct objects and hands them to ProductTimeCollector on a new
 * thread. That thread posts the list to messageHandler with messageWhat, and ProductListHandler
 * then replaces or appends it. Each path clears the loading flag and closes the pull-to-refresh
 * spinner.
 */
package com.melravik.app.fragment;

import android.os.Message;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/* ===== Network response handler for product list ===== */
class ProductListResponseHandler2 extends JsonResponseHandler {
    final Activity_Tab2.IndexFragment fragment;
    /**
     * Copied into each posted Message; ProductListHandler treats 0 as replace and 1 as append.
     */
    final int messageWhat;
    ProductListResponseHandler2(Activity_Tab2.IndexFragment f, int what) {
        fragment = f; messageWhat = what;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        // Parsed only on a success code, so totalPage must be a numeric string on success
        // responses; error codes may leave it empty.
        if (base.resultCode.equals("200")) fragment.maxPage = Integer.parseInt(base.totalPage);
        // Loading is cleared before the list goes to the worker thread, so another load can start
        // while ProductTimeCollector is still running.
        fragment.loading = false;
        fragment.refreshGrid.onRefreshComplete();

        if (base.resultCode.equals("200")) {
            try {
                String dataJson = response.get("data").toString();
                // Gson needs the ProductListTypeToken subclass to keep List<VOProduct> as the
                // element type at runtime.
                List<VOProduct> list = (List<VOProduct>) new Gson().fromJson(dataJson, new ProductListTypeToken(this).getType());
                // An empty or null list shows the no-data view but still goes through the
                // collector, so a refresh still clears the grid.
                if (list == null || list.size() == 0) fragment.showNoData();
                // A null list becomes empty, so neither the collector's loop nor the handler's
                // addAll receives null.
                if (list == null) list = new ArrayList<>();

                // The worker thread posts back through messageHandler, so the grid changes on the
                // handler's thread rather than on this thread.
                new Thread(new ProductTimeCollector(this, list)).start();

            } catch (JSONException e) { e.printStackTrace(); }
        } else {
            fragment.showToast("错误" + base.resultMessage);
            // On an error code an empty list is posted with the same what: a refresh empties the
            // grid, and a load more adds nothing.
            ArrayList<VOProduct> empty = new ArrayList<>();
            Message m = fragment.messageHandler.obtainMessage();
            m.what = messageWhat;
            m.obj = empty;
            fragment.messageHandler.sendMessage(m);
            fragment.showNoData();
        }
        fragment.loading = false;
        fragment.refreshGrid.onRefreshComplete();
        super.onJsonSuccess(statusCode, headers, response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A plain-string success is not parsed; it only ends loading and shows the no-data view.
        fragment.loading = false;
        fragment.refreshGrid.onRefreshComplete();
        fragment.showNoData();
        super.onSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Both failure callbacks end loading and show the network error view instead of the
        // no-data view.
        fragment.refreshGrid.onRefreshComplete();
        fragment.loading = false;
        fragment.showNetworkError();
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onJsonFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        fragment.loading = false;
        fragment.refreshGrid.onRefreshComplete();
        fragment.showNetworkError();
        super.onJsonFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }
}
