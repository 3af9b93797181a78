/*
 * Timer task that posts an empty message 0 to the detail view's handler, so the countdown step
 * runs on that handler's thread.
 */
package com.melravik.app.widget;

import java.util.TimerTask;

class DetailRefreshTask extends TimerTask {
    final RushBuyCountDownTimerViewForDetail sendEmptyMessage;
    
    DetailRefreshTask(RushBuyCountDownTimerViewForDetail timerView){
        sendEmptyMessage = timerView;
    }
    
    public void run(){
        sendEmptyMessage.handler.sendEmptyMessage(0);
    }
  }
