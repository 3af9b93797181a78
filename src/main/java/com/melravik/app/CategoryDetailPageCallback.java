/*
 * When the category-detail screen's hasMore flag is false, reaching the adapter's trigger position
 * calls loadProducts(1).
 */
package com.melravik.app;

import com.melravik.app.adapter.ProductGridAdapter;

class CategoryDetailPageCallback implements ProductGridAdapter.LoadMoreListener {
    final Activity_CategoryDetail detail;

    CategoryDetailPageCallback(Activity_CategoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onPositionReached(Integer position) {
        if (!detail.hasMore) {
            detail.loadProducts(1);
        }
    }
}
