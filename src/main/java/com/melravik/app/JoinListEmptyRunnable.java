/*
 * Posts an empty list with the callback's loadMode to the activity's handler, so an error reply
 * still ends the refresh and, in mode 0, empties records.
 */
package com.melravik.app;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class JoinListEmptyRunnable implements Runnable {
		final JoinListCallback callback;
		
		JoinListEmptyRunnable(JoinListCallback callback) {
			
			this.callback = callback;
		}
		
		@Override
		public void run() {
			List list = new ArrayList();
			Message msg = callback.activity.handler.obtainMessage();
			msg.what = callback.loadMode;
			msg.obj = list;
			callback.activity.handler.sendMessage(msg);
		}
	}
