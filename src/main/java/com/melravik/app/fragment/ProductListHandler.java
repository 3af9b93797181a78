/*
 * Applies product list results to the tab-two grid on the handler's thread. what 0 replaces the
 * list: page goes back to 1, the list is deduplicated, the adapter's countdowns restart, auto
 * refresh starts again and the grid scrolls to the top. what 1 hides the footer loading text and
 * appends the results.
 */
package com.melravik.app.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class ProductListHandler extends Handler {
    final Activity_Tab2.IndexFragment fragment;
    ProductListHandler(Activity_Tab2.IndexFragment f) { fragment = f; }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a List; any what other than 0 or 1 is ignored.
        List products = (List) msg.obj;
        switch (msg.what) {
            case 0: // refresh
                // A refresh resets paging and replaces the whole list with the deduplicated
                // results.
                fragment.page = 1;
                fragment.productList.clear();
                fragment.productList.addAll(fragment.removeDuplicates(products));
                // The adapter is stopped before the data change and started after it, so the
                // countdowns run on the new list.
                fragment.productAdapter.stop();
                fragment.productAdapter.notifyDataSetChanged();
                fragment.productAdapter.start();
                fragment.startAutoRefresh();
                fragment.refreshGrid.onRefreshComplete();
                fragment.refreshGrid.getGridView().smoothScrollToPosition(0);
                break;

            case 1: // load more
                fragment.footerLoadingText.setVisibility(View.GONE);
                // Load more appends without deduplication and does not change page.
                fragment.productList.addAll(products);
                fragment.productAdapter.notifyDataSetChanged();
                break;
        }
    }
}
