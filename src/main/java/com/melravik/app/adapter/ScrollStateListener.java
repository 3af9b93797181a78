/*
 * Sets the list adapter's allSelected flag to false when the list is idle (state 0,
 * SCROLL_STATE_IDLE) and to true while it scrolls or flings.
 */
package com.melravik.app.adapter;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
  final CartListAdapter adapter;

  ScrollStateListener(CartListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == 0) {
      adapter.allSelected = false;
    } else {
      adapter.allSelected = true;
    }
  }
}
