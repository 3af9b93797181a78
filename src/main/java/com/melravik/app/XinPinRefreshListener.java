/*
 * Pull-to-refresh listener for the Activity_XinPin grid. A pull down reloads from the top as
 * TYPE_REFRESH unless a load is already running, in which case the pull starts nothing; pulling up
 * does nothing.
 */
package com.melravik.app;

import com.melravik.app.widget.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class XinPinRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {

    final Activity_XinPin activity;

    XinPinRefreshListener(Activity_XinPin xinPinActivity) {
        activity = xinPinActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> pullToRefreshBase) {
        if (!activity.isLoading) {
            activity.loadProducts(XinPinResponseHandler.TYPE_REFRESH); // 执行查询
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> pullToRefreshBase) {

    }
}
