/*
 * List scroll listener for HeaderFragment that first forwards every callback to the fragment's
 * optional scrollListener, then positions the header from the list's first visible child.
 */
package com.melravik.app.widget;

import android.view.View;
import android.widget.AbsListView;

class HeaderScrollListener implements AbsListView.OnScrollListener {
  final HeaderFragment fragment;

  HeaderScrollListener(HeaderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (fragment.scrollListener != null) fragment.scrollListener.onScrollStateChanged(view, scrollState);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (fragment.scrollListener != null) fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    // A locked header stays at 0; otherwise it follows the placeholder's top, e.g. -40 when the
    // placeholder is scrolled 40 pixels up, and sits at -headerHeight once the placeholder is no
    // longer the first child.
    if (fragment.headerLocked) {
      fragment.scrollHeaderTo(0);
    } else {
      View firstChild = view.getChildAt(0);
      assert firstChild != null;
      int scroll = firstChild == fragment.placeholderView ? firstChild.getTop() : -fragment.headerHeight;
      fragment.scrollHeaderTo(scroll);
    }
  }
}
