/*
 * Timer task that posts an empty message 0 to the home-list view's handler, which then advances
 * the countdown.
 */
package com.melravik.app.widget;

import java.util.TimerTask;

class HomeListSecondTask extends TimerTask {
    final RushBuyCountDownTimerViewForHomeList sendEmptyMessage;
    
    HomeListSecondTask(RushBuyCountDownTimerViewForHomeList timerView){
        sendEmptyMessage = timerView;
    }
    
    public void run(){
        sendEmptyMessage.handler.sendEmptyMessage(0);
    }
  }
