/*
 * On every message, passes the view's stored callback position to onStart and decrements the view.
 * While the view is still started, it also refreshes the view's millisecond view when there is
 * one.
 */
package com.melravik.app.widget;

import android.os.Handler;
import android.os.Message;

class JieXiaoCountDownHandler extends Handler {
    final RushBuyCountDownTimerViewForJieXiao view;
    
    JieXiaoCountDownHandler(RushBuyCountDownTimerViewForJieXiao timerView){
        view = timerView;
    }
    
    public void handleMessage(Message message)
    {
      RushBuyCountDownTimerView.CountDownListener listener = view.callback;
      int i = view.callbackPosition;
      listener.onStart(i);
      view.decrement();
      if (!view.started){
        return;
      }
      if (view.millisView == null)
        return;
      view.millisView.refresh();
    }
  }
