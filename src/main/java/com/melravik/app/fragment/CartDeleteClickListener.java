/*
 * Handles a cart row's delete action: it shows a progress message, then removes that row's product
 * on a new background thread through RemoveCartItemTask.
 */
package com.melravik.app.fragment;

import com.melravik.app.adapter.CartListAdapter;
import com.melravik.app.model.VOProduct;

/**
 * 删除按钮点击
 *
 */
class CartDeleteClickListener implements CartListAdapter.CartItemListener {

    final Activity_Cart.IndexFragment fragment;

    CartDeleteClickListener(Activity_Cart.IndexFragment aThis) {
            fragment = aThis;
    }

    @Override
    public void onItemAction(int postion) {
        fragment.showLoadingMessage("正在删除...");
        // postion must be a valid index into cartProducts. The product is read before the thread
        // starts, so it is fixed which item gets removed.
        final VOProduct product = fragment.cartProducts.get(postion);
        new Thread(new RemoveCartItemTask(this, product)).start();
    }
}
