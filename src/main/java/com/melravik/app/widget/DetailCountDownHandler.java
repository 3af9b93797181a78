/*
 * On every message, tells the view's listener that the countdown at the view's position has
 * started and advances the view one tick. While the view is still started, it also refreshes the
 * view's millisecond view when there is one.
 */
package com.melravik.app.widget;

import android.os.Handler;
import android.os.Message;

class DetailCountDownHandler extends Handler {
    final RushBuyCountDownTimerViewForDetail view;
    
    DetailCountDownHandler(RushBuyCountDownTimerViewForDetail timerView){
        view = timerView;
    }
    
    public void handleMessage(Message message){
        RushBuyCountDownTimerView.CountDownListener listener = view.listener;
        int position = view.position;
        listener.onStart(position);
        
          view.tick();
          if (!view.started){
            return;
          }
          if (view.millisView == null)
            return;
          view.millisView.refresh();
    }
  }
