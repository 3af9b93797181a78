/*
 * Pull-to-refresh listener for the activity's list. A pull down shows the loading state and
 * reloads page 0 unless the loading flag is set. A pull up does nothing.
 */
package com.melravik.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShaiDanPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
  final Activity_ShaiDan_List activity;

  ShaiDanPullToRefreshListener(Activity_ShaiDan_List shaiDanList)
  {
    activity = shaiDanList;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    if (!activity.loading)
    {
      activity.showLoading();
      activity.loadPage(0);
    }
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
  {
  }
}
