/*
 * Moves a wheel fling or justify one step per message. It advances the scroller and scrolls the
 * wheel by the change since lastFlingY. It reposts the same message until the scroller finishes,
 * then calls finishScroll for what 0 or finishJustify for any other what.
 */
package com.melravik.app.widget;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
    final WheelView owner;
    
    WheelScrollHandler(WheelView wheelView){
        owner = wheelView;
    }
    
    public void handleMessage(Message message)
    {
        owner.scroller.computeScrollOffset();
        int i = owner.scroller.getCurrY();
        int j = owner.lastFlingY - i;
        owner.lastFlingY = i;
        if (j != 0)
        {
          owner.scrollBy(j);
        }
        // Being within a pixel of the end counts as done, which ends the loop without waiting out
        // the duration.
        if (Math.abs(i - owner.scroller.getFinalY()) < 1)
        {
          owner.scroller.getFinalY();
          owner.scroller.forceFinished(true);
        }
        if (!owner.scroller.isFinished())
        {
          // Posted with no delay, so the next step runs as soon as the queue delivers it.
          owner.scrollHandler.sendEmptyMessage(message.what);
        }
        else if (message.what == 0)
        {
           owner.finishScroll();
        }
        else
        {
           owner.finishJustify();
        }
    }
  }
