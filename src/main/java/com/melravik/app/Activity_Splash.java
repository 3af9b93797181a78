/*
 * Shows a launch image while work starts in parallel: push registration on its own thread, ad
 * loading on loadThread, and SplashIntentService. After 2.5 seconds skipRunnable runs on the
 * main-thread handler. The back key is swallowed so the sequence cannot be interrupted.
 */
package com.melravik.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.melravik.app.db.DatabaseHelper;
import com.melravik.app.model.VOAds;

import java.util.ArrayList;
import java.util.List;

public class Activity_Splash extends Activity {
	
	protected static final String TAG = Activity_Splash.class.getName();

	public final int MSG_FIRST=100;
	
	public final int MSG_NEXT=101;
	
	ImageView splashImage;
	
	String adLinkUrl, adImageUrl;

	List<VOAds> adList = new ArrayList<VOAds>(); // 广告列表
	
	DatabaseHelper adHelper;
	
    /**
     * Created with the activity, so its runnables and messages run on the main thread.
     */
    public Handler handler = new SplashHandler(Activity_Splash.this);
    
    Thread loadThread = new SplashAdLoader(this);
    
    Runnable loadRunnable = new SplashAdPicker(this);

	Runnable skipRunnable = new ResetUserAndOpenTab(this);

    /**
     * Lets background threads pass a message code such as MSG_FIRST or MSG_NEXT to the handler.
     */
    void sendMsg(int flag) {
    	Message msg = this.handler.obtainMessage(flag, null);
    	this.handler.sendMessage(msg);
    }
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		splashImage = (ImageView) findViewById(R.id.imageview_splash);
		
		new Thread(new PushRegisterTask(this)).start();
		
		loadThread.start();
        
		startSplashService();
		
		scheduleSkip();
	}
	
	private void scheduleSkip() {
		handler.postDelayed(skipRunnable, 2500);
	}

	private void startSplashService() {
    	Intent splashIntent = new Intent(Activity_Splash.this, SplashIntentService.class);
    	startService(splashIntent);
	}

	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 switch(keyCode) {
		 case KeyEvent.KEYCODE_BACK:
		 	// Returning true consumes Back, so the activity cannot be left during the delay.
		 	return true;
		 }
		 return super.onKeyDown(keyCode, event);
	}

}
