package com.melravik.app.widget;

import android.os.Handler;
import android.os.Message;

class JieXiaoCountDownHandler extends Handler {
    final RushBuyCountDownTimerViewForJieXiao view;
    
    JieXiaoCountDownHandler(RushBuyCountDownTimerViewForJieXiao timerView){
        view = timerView;
    }
    
    /**
     * Reports the callback position, then decrements. The millis view refreshes only after start
     * and when it exists.
     */
    public void handleMessage(Message message)
    {
      RushBuyCountDownTimerViewForJieXiao.ICountDownListener listener = view.callback;
      int i = view.callbackPosition;
      listener.onTick(i);
      view.decrement();
      if (!view.started){
        return;
      }
      if (view.millisView == null)
        return;
      view.millisView.refresh();
    }
  }
