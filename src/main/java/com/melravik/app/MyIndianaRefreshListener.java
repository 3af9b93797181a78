/*
 * Pull-to-refresh listener for MyIndiana: pulling down reloads the account list from page 0, and
 * pulling up does nothing.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyIndianaRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyIndiana myIndiana;

    MyIndianaRefreshListener(MyIndiana myIndiana) {
        this.myIndiana = myIndiana;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loads only while hasMore is false; MyIndianaJsonHandler sets it false on each response
        // or failure.
        if (!myIndiana.hasMore) {
            myIndiana.showLoading();
            myIndiana.loadAccounts(0, myIndiana.filterType);
        }
    }

    /**
     * Intentionally empty, so pulling up never loads another page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

}
