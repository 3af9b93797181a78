package com.melravik.app.widget;

import android.os.Handler;
import android.os.Message;

class DetailCountDownHandler extends Handler {
    final RushBuyCountDownTimerViewForDetail view;
    
    DetailCountDownHandler(RushBuyCountDownTimerViewForDetail timerView){
        view = timerView;
    }
    
    /**
     * Notifies the listener with the row position, then ticks. The millis view is refreshed only
     * while the timer is running and the view exists.
     */
    public void handleMessage(Message message){
        RushBuyCountDownTimerViewForDetail.ICountDownListener listener = view.countDownListener;
        int position = view.position;
        listener.onTick(position);
        
          view.tick();
          if (!view.isRunning){
            return;
          }
          if (view.millisView == null)
            return;
          view.millisView.refresh();
    }
  }
