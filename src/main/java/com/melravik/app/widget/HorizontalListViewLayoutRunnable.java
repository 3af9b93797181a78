/*
 * Runnable whose only action is to request a new layout of its HorizontalListView.
 */
package com.melravik.app.widget;

class HorizontalListViewLayoutRunnable implements Runnable {
  final HorizontalListView listView;

  HorizontalListViewLayoutRunnable(HorizontalListView listView) {
    this.listView = listView;
  }

  @Override
  public void run() {
    this.listView.requestLayout();
  }
}
