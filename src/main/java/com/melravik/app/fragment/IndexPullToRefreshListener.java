/*
 * Pull-to-refresh listener for the index list. A pull down shows the loading state and reloads
 * page 0 unless the loading flag is set. A pull up does nothing.
 */
package com.melravik.app.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IndexPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
  final Activity_ShaiDan_List_FragmentActivity.IndexFragment fragment;

  IndexPullToRefreshListener(Activity_ShaiDan_List_FragmentActivity.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    if (!fragment.loading)
    {
      fragment.showLoading();
      fragment.loadPage(0);
    }
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
  {
  }
}
