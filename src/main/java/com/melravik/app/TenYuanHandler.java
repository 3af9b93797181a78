package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOProduct;

import java.util.List;

/**
 * Applies a loaded page on the main thread: what 0 replaces the grid's products (page 1), what 1
 * appends the next page. The cart button's window position is handed to the adapter for the
 * add-to-cart animation.
 */
class TenYuanHandler extends Handler {
    final Activity_TenYuan activity;

    TenYuanHandler(Activity_TenYuan activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List<VOProduct> products = (List<VOProduct>) msg.obj;
        if (msg.what == 0) {
            activity.currentPage = 1;
            activity.products.clear();
        }
        activity.pullRefreshGrid.onRefreshComplete();
        if (products != null) {
            activity.products.addAll(products);
        }
        if (activity.cartLayout != null) {
            int[] loc = new int[2];
            activity.cartLayout.getLocationInWindow(loc); // 获取购物车的位置
            activity.productAdapter.setCartLocation(loc);
        }
        activity.productAdapter.notifyDataSetChanged();
    }
}
