/*
 * Handles pull gestures on the pay list: pulling down ends the refresh indicator at once and loads
 * nothing, and pulling up is ignored.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class PayRefreshListener2 implements OnRefreshListener2<ListView> {
    final Activity_Pay activity;

    PayRefreshListener2(Activity_Pay activity) {
        this.activity = activity;
    }

    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // No load follows, so the indicator is closed straight away rather than left spinning.
        activity.pullRefreshList.onRefreshComplete();
    }

    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
    }
}
