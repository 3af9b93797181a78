/*
 * When the adapter reports a reached position, calls loadPage(1) on the fragment, skipping the
 * call while its loading flag is set.
 */
package com.melravik.app.fragment;

import com.melravik.app.adapter.ShaiDanAdapter;

class IndexLoadMoreListener implements ShaiDanAdapter.ShaiDanLoadMoreListener
{
  final Activity_ShaiDan_List_FragmentActivity.IndexFragment fragment;

  IndexLoadMoreListener(Activity_ShaiDan_List_FragmentActivity.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void onPositionReached(Integer position)
  {
    if (!fragment.loading)
      fragment.loadPage(1);
  }
}
