/*
 * Started on a new thread by WxPayResultCallback. It posts WxPayQueryRunnable to the activity's
 * handler with zero delay.
 */
package com.melravik.app;

class WxPayPollStarter implements Runnable {

	final WxPayResultCallback callback;
	
    WxPayPollStarter(WxPayResultCallback callback)
    {
    	this.callback = callback;
    }
    @Override
    public void run() {
            callback.handler.activity.handler.postDelayed(new WxPayQueryRunnable(this),0);
    }
}
