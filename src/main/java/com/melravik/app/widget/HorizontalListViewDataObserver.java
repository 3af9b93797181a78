/*
 * Adapter observer for HorizontalListView: a change only sets dataChanged under the list's lock,
 * while an invalidation calls reset; both cases then redraw and request a new layout.
 */
package com.melravik.app.widget;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
  final HorizontalListView listView;

  HorizontalListViewDataObserver(HorizontalListView listView) {
    this.listView = listView;
  }

  @Override
  public void onChanged() {
    synchronized (this.listView) {
      this.listView.dataChanged = true;
    }
    this.listView.invalidate();
    this.listView.requestLayout();
  }

  @Override
  public void onInvalidated() {
    this.listView.reset();
    this.listView.invalidate();
    this.listView.requestLayout();
  }
}
