/*
 * Timer task that posts an empty message 0 to this timer view's handler, which then advances the
 * countdown.
 */
package com.melravik.app.widget;

import java.util.TimerTask;

class RushBuyView3SecondTask extends TimerTask {
    final RushBuyCountDownTimerView3Jiexiao sendEmptyMessage;
    
    RushBuyView3SecondTask(RushBuyCountDownTimerView3Jiexiao timerView){
        sendEmptyMessage = timerView;
    }
    
    public void run(){
        sendEmptyMessage.handler.sendEmptyMessage(0);
    }
  }
