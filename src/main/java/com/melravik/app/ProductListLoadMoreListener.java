/*
 * Asks for one more page of a home page tab when the all-records product adapter reports that it
 * needs more.
 */
package com.melravik.app;

import com.melravik.app.adapter.ProductListAdapter2;

class ProductListLoadMoreListener implements ProductListAdapter2.OnLoadMoreListener {
    final Activity_PersonalHomePage page;
    final int type;

    ProductListLoadMoreListener(Activity_PersonalHomePage activity_PersonalHomePage, int type) {
        page=activity_PersonalHomePage;
        this.type=type;
    }

    @Override
    public void loadMore(Integer maxLastVisiblePosition) {
        // Skipped while a load is already running.
        if (!page.loading) {
            page.loadData(1, type);
        }
    }
}
