/*
 * Handles the shop-list response for the first tab. It parses the body as VOBase and updates
 * maxPage. On result code "200" it parses the data array into VOProduct objects and posts them to
 * popularHandler through a ProductListSender thread. Any other code shows the server message and
 * posts an empty list instead. Every callback clears isRequesting and stops the refresh indicator,
 * and both failures also show the network error.
 */
package com.melravik.app.fragment;

import com.melravik.app.model.VOBase;
import com.melravik.app.model.VOProduct;
import com.melravik.app.net.JsonResponseHandler;
import com.melravik.app.util.ToastUtil;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListResponseHandler extends JsonResponseHandler {

    final Activity_Tab1.IndexFragment fragment;
    /**
     * Each message the senders post carries this what value, fixed when the handler is created.
     */
    final int messageWhat;

    ProductListResponseHandler(Activity_Tab1.IndexFragment indexFragment, int msgWhat) {
        this.fragment = indexFragment;
        this.messageWhat = msgWhat;
    }

    @Override
    public void onSuccess(int paramInt, Header[] headers, JSONObject response) {
        VOBase base = new Gson().fromJson(response.toString(), VOBase.class);
        // isRequesting is cleared before any parsing, so a new request can start even if the rest
        // of this method throws.
        fragment.isRequesting = false;
        // maxPage changes only on a 200 result with a non-empty totalPage. For example, "12" gives
        // maxPage 12, and a non-numeric value throws NumberFormatException.
        if (base.resultCode.equals("200") && !base.totalPage.equals("")) {
            fragment.maxPage = Integer.parseInt(base.totalPage);
        }

        fragment.dismissLoading();
        if (base.resultCode.equals("200")) {
            try {
                String str = response.get("data").toString();
                // The list is posted from a new thread. sendMessage queues it on popularHandler's
                // Looper, so the display work runs on that thread.
                List<VOProduct> products = new Gson().fromJson(str, new ProductListType(this).getType());
                Thread thread2 = new Thread(new ProductListSender(this, products));
                thread2.start();
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing data field sends no list and shows a toast, while loading and
                // refreshing still end below.
                ToastUtil.show(fragment.getActivity(), "加载商品列表失败");
            }
        } else {
            fragment.showToast("错误" + base.resultMessage);
            Thread thread1 = new Thread(new EmptyListSender(this));
            thread1.start();
        }
        fragment.stopRefreshing();
        super.onSuccess(paramInt, headers, response);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        fragment.dismissLoading();
        fragment.isRequesting = false;
        super.onSuccess(i, headers, s);
        fragment.stopRefreshing();
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable e, JSONObject jsonobj) {
        super.onFailure(i, headers, e, jsonobj);
        fragment.dismissLoading();
        fragment.isRequesting = false;
        fragment.stopRefreshing();
        e.printStackTrace();
        fragment.showNetworkError();
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable e) {
        fragment.dismissLoading();
        fragment.isRequesting = false;
        fragment.stopRefreshing();
        e.printStackTrace();
        fragment.showNetworkError();
        super.onFailure(i, headers, s, e);
    }
}
