/*
 * On a reached position, calls the activity's loadPage(1), skipping it while the loading flag is
 * set.
 */
package com.melravik.app.fragment;

import com.melravik.app.adapter.ShaiDanAdapter;

class ShaiDanLoadMoreListener implements ShaiDanAdapter.ShaiDanLoadMoreListener
{
  final Activity_ShaiDan_List activity;

  ShaiDanLoadMoreListener(Activity_ShaiDan_List shaiDanList)
  {
    activity = shaiDanList;
  }

  @Override
  public void onPositionReached(Integer position)
  {
    if (!activity.loading)
      activity.loadPage(1);
  }
}
