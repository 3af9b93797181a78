/*
 * Retry click that only starts the pull-to-refresh animation, leaving the reload to the refresh
 * listener.
 */
package com.melravik.app.fragment;

import android.view.View;

class ShaiDanRetryClickListener implements View.OnClickListener
{
  final Activity_ShaiDan_List activity;

  ShaiDanRetryClickListener(Activity_ShaiDan_List shaiDanList)
  {
    activity = shaiDanList;
  }

  @Override
  public void onClick(View view)
  {
    activity.refreshLayout.setRefreshing();
  }
}
