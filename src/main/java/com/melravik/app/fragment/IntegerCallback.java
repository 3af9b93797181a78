/*
 * Cart count listener that reloads the shop list with requestShopList(1, order) when the count
 * changes.
 */
package com.melravik.app.fragment;

import com.melravik.app.adapter.CartProductAdapter;

class IntegerCallback implements CartProductAdapter.CartCountListener {
    final Activity_Tab1.IndexFragment fragment;

    IntegerCallback(Activity_Tab1.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onCountChanged(Integer integer) {
        // ProductListResponseHandler clears isRequesting in each of its callbacks, so a change
        // that arrives during a request is dropped, not queued.
        if (!fragment.isRequesting) {
            fragment.requestShopList(1, fragment.order);
        }
    }
}
