/*
 * Retry click that only starts the pull-to-refresh animation; in that library this also invokes
 * the refresh listener, which does the reload.
 */
package com.melravik.app.fragment;

import android.view.View;

class IndexRetryClickListener implements View.OnClickListener
{
  final Activity_ShaiDan_List_FragmentActivity.IndexFragment fragment;

  IndexRetryClickListener(Activity_ShaiDan_List_FragmentActivity.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void onClick(View view)
  {
    fragment.refreshLayout.setRefreshing();
  }
}
