/*
 * Applies product-list results and cart-badge changes to the category-detail screen on the
 * handler's thread, choosing the work by message code. Codes 0 and 1 carry a product list: code 0
 * replaces the shown products and code 1 appends to them. Codes 69905 and 69906 show the badge
 * with a count string or hide it. Every branch re-reads the cart container's window position and
 * passes it to the product adapter.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melravik.app.model.VOProduct;

import java.util.List;

class CategoryDetailMessageHandler extends Handler {
    final Activity_CategoryDetail detail;

    CategoryDetailMessageHandler(Activity_CategoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        List<VOProduct> products;
        // Two-element buffer that getLocationInWindow fills with the cart container's x and y.
        int[] loc = new int[2];
        switch (msg.what) { // 加载分类产品列表完毕、购物车数量变化
            case 0:
                products = (List<VOProduct>) msg.obj;
                // Replacing the list resets page to 1 and rebinds the adapter instead of only
                // notifying it.
                detail.page = 1;
                detail.pullRefreshGrid.onRefreshComplete();
                detail.products.clear();
                detail.products.addAll(products);
                detail.updateBanner();
                detail.productGrid.setAdapter(detail.productAdapter);
                detail.actionContainer.getLocationInWindow(loc); // 获取购物车的位置
                detail.productAdapter.setCartLocation(loc);
                break;
            case 1:
                products = (List<VOProduct>) msg.obj;
                detail.pullRefreshGrid.onRefreshComplete();
                detail.products.addAll(products);
                detail.actionContainer.getLocationInWindow(loc); // 获取购物车的位置
                detail.productAdapter.setCartLocation(loc);
                detail.productAdapter.notifyDataSetChanged();
                break;
            case 69905:
                // Here obj is the badge text as a String, not a list; any other type would throw
                // ClassCastException.
                String count = (String) msg.obj;
                detail.cartBadge.setVisibility(View.VISIBLE);
                detail.cartBadge.setText(count);
                detail.actionContainer.getLocationInWindow(loc); // 获取购物车的位置
                detail.productAdapter.setCartLocation(loc);
                detail.productAdapter.notifyDataSetChanged();
                break;

            case 69906:
                detail.cartBadge.setVisibility(View.GONE);
                detail.actionContainer.getLocationInWindow(loc); // 获取购物车的位置
                detail.productAdapter.setCartLocation(loc);
                detail.productAdapter.notifyDataSetChanged();
                break;
        }
    }
}
