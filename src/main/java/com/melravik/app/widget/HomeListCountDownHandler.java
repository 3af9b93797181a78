package com.melravik.app.widget;

import android.os.Handler;
import android.os.Message;

class HomeListCountDownHandler extends Handler {
    final RushBuyCountDownTimerViewForHomeList view;
    
    HomeListCountDownHandler(RushBuyCountDownTimerViewForHomeList timerView){
        view = timerView;
    }
    
    /**
     * Reports the row position to the listener, then ticks. The millis view is refreshed only
     * while running and when it is present.
     */
    public void handleMessage(Message message)
    {
      RushBuyCountDownTimerViewForHomeList.ICountDownListener listener = view.countDownListener;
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
