/*
 * Turns gestures on a HorizontalListView into list actions: down and fling go to the list's own
 * handlers, scrolls build up in pendingScrollX for the next layout, and taps or long presses are
 * hit-tested against the visible children to fire the item listeners.
 */
package com.melravik.app.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
  final HorizontalListView listView;

  HorizontalListViewGestureListener(HorizontalListView listView) {
    this.listView = listView;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return listView.handleDown(e);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return listView.handleFling(e1, e2, velocityX, velocityY);
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    // Uses the same lock as the data observer's dataChanged update; distanceX is truncated toward
    // zero, so a 3.7 pixel scroll adds 3.
    synchronized (this.listView) {
      this.listView.pendingScrollX += (int) distanceX;
    }
    this.listView.requestLayout();

    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    for (int i = 0; i < listView.getChildCount(); i++) {
      View child = listView.getChildAt(i);
      if (isViewTouched(e, child)) {
        if (listView.onItemClickListener != null) {
          // Child i sits at adapter position leftViewIndex + 1 + i, so with leftViewIndex 4 the
          // third child (i = 2) reports position 7.
          listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
        }
        if (listView.onItemSelectedListener != null) {
          listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
        }
        // Stops at the first child that contains the touch, so at most one item is reported per
        // tap.
        break;
      }
    }
    return true;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    int childCount = listView.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = listView.getChildAt(i);
      if (isViewTouched(e, child)) {
        if (listView.onItemLongClickListener != null) {
          listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
        }
        break;
      }
    }
  }

  /**
   * Both sides are in screen coordinates: the child's on-screen box is tested against the event's
   * raw position, so parent offsets and list scrolling do not affect the hit test.
   */
  private boolean isViewTouched(MotionEvent e, View child) {
    Rect childRect = new Rect();
    int[] childPosition = new int[2];
    child.getLocationOnScreen(childPosition);
    int left = childPosition[0];
    int right = left + child.getWidth();
    int top = childPosition[1];
    int bottom = top + child.getHeight();
    childRect.set(left, top, right, bottom);
    return childRect.contains((int) e.getRawX(), (int) e.getRawY());
  }
}
