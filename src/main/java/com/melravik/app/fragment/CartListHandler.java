package com.melravik.app.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class CartListHandler extends Handler {
    final Activity_Cart.IndexFragment fragment;

    CartListHandler(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message what) {
        // obj must be a non-null List for every message, even for 1000, where the list only
        // decides whether emptyLayout is shown.
        List products = (List) what.obj;
        if (products.size() > 0) {
            fragment.emptyLayout.setVisibility(View.GONE);
        } else {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
        switch (what.what) {
            case 1000:
                fragment.cartProducts.clear();
                fragment.cartProducts.addAll(fragment.footerProducts);
                fragment.fetchCartAsync();
                // An adapter refresh failure is only logged, so the switch still completes.
                try {
                    fragment.cartAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 0:
                fragment.pageIndex = 1;
                fragment.cartListView.onRefreshComplete();
                fragment.cartProducts.clear();
                fragment.cartProducts.addAll(products);
                fragment.loadOngoingShops();
                break;
            case 1:
                fragment.cartProducts.addAll(products);
                try {
                    fragment.cartAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
