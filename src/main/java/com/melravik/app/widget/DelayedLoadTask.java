/*
 * Waits 700 ms, builds the activity's next batch of items and sends it to the activity's handler
 * in a message whose what is the index given.
 */
package com.melravik.app.widget;

import android.os.Message;

class DelayedLoadTask implements Runnable {
    final int index;
    final TestActivity activity;
    
    DelayedLoadTask(TestActivity testActivity, int index){
        activity = testActivity;
        this.index = index;
    }
  
  public void run()
  {
    try
    {
      Thread.sleep(700L);
    }
    catch (InterruptedException e)
    {
      // An interruption only cuts the wait short; the items are still built and sent.
      e.printStackTrace();
    }
    
    Message message = activity.handler.obtainMessage();
    message.what = index;
    message.obj = activity.generateItems();
    activity.handler.sendMessage(message);
  }
}
