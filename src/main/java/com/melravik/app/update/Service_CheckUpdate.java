/*
 * IntentService that starts an app update check. onHandleIntent reads the needTips flag and posts
 * an UpdateCheckRunnable built with this service and the flag to the main looper. checkUpdate
 * sends the GETAPPUPDATETHREAD request through ApiClient, with an UpdateResponseHandler carrying
 * the same flag.
 */
package com.melravik.app.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.melravik.app.BaseApplication;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;

import java.io.UnsupportedEncodingException;

public class Service_CheckUpdate extends IntentService {

    static final String TAG = Service_CheckUpdate.class.getSimpleName();

    private String message = "";
    
    Context context = this;

    public Service_CheckUpdate() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getStringExtra("message_in");
        // needTips defaults to false when the extra is missing.
        boolean needtips=intent.getBooleanExtra("needTips", false);
        // Runs the runnable on the main thread instead of this service's worker thread.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new UpdateCheckRunnable(this,needtips));
    }

    final void checkUpdate(boolean needtips){
	    try {
			// The API client is obtained with the application context, not this short-lived
			// service.
			ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.GETAPPUPDATETHREAD, "", new UpdateResponseHandler(this,needtips));
		} catch (UnsupportedEncodingException e) {
			// An encoding failure is only printed, so the response handler is never invoked for
			// this check.
			e.printStackTrace();
		}
	}

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }
}
