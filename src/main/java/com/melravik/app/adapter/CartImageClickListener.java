/*
 * Opens the product at a fixed list position when its image is clicked, but only when the
 * adapter's fragment is a cart IndexFragment; otherwise the click does nothing.
 */
package com.melravik.app.adapter;

import android.view.View;

import com.melravik.app.fragment.Activity_Cart;

/**
 * 点击清单商品图片，打开该商品
 */
class CartImageClickListener implements View.OnClickListener {
    final CartListAdapter adapter;
    /**
     * Captured at bind time and looked up in the adapter's product list on click.
     */
    final int position;

    CartImageClickListener(CartListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment instanceof Activity_Cart.IndexFragment) {
            ((Activity_Cart.IndexFragment) adapter.fragment).openProduct(adapter.products.get(position));
        }
    }
}
