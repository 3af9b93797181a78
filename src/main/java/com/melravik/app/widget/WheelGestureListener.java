/*
 * Turns touch gestures on a WheelView into scrolling. A down stops any running motion when
 * scrolling is enabled, a drag scrolls by the finger's movement, and a fling starts the view's
 * scroller and the message loop that drives it.
 */
package com.melravik.app.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView owner;
    
    WheelGestureListener(WheelView wheelView){
        owner = wheelView;
    }
    
    public boolean onDown(MotionEvent event)
    {
      if (owner.scrollEnabled)
      {
        owner.scroller.forceFinished(true);
        owner.stopScrolling();
        return true;
      }
      return false;
    }

    
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
      owner.notifyScrollStart();
      owner.scrollBy((int)-distanceY);
      return true;
    }

    
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
      
      // The fling starts from the wheel's absolute offset, e.g. item 3 with 50 px items and an
      // offset of 10 gives 160. WheelScrollHandler then scrolls by the changes from lastFlingY.
      owner.lastFlingY = (owner.currentItem * owner.getItemHeight() + owner.scrollOffset);
      int i;
      if (owner.cyclic){
          // A cyclic wheel is bounded only by the int range. Otherwise the fling stays within 0 to
          // items times height, e.g. 10 items of 50 px give 500.
          i = Integer.MAX_VALUE;
      }else{
          i = owner.adapter.getItemCount() * owner.getItemHeight();
      }
      int j = owner.cyclic ? -i : 0;
      // The velocity is negated and halved before the scroller uses it.
      owner.scroller.fling(0, owner.lastFlingY, 0, (int)-velocityY / 2, 0, 0, j, i);
      // Message 0 makes the handler loop end in finishScroll.
      owner.setNextMessage(0);
      return true;
    }
  }
