/*
 * Posts a parsed record list to Activity_Join_List's handler from a background thread, with
 * loadMode as msg.what so the handler replaces or appends.
 */
package com.melravik.app;

import android.os.Message;

import com.bravoza.lib.utils.LogUtil;

import java.util.List;

class JoinListDisplayRunnable implements Runnable {
		final JoinListCallback callback;
		final List list;
		
		JoinListDisplayRunnable(JoinListCallback callback, List list) {
			this.callback = callback;
			this.list = list;
		}
		
		@Override
		public void run() {
			Message msg = callback.activity.handler.obtainMessage();
			msg.what = callback.loadMode;
			msg.obj = list;
			callback.activity.handler.sendMessage(msg);
			// Logs records.size() right after sending, which need not include this list yet.
			LogUtil.error("Activity_Join_List", "list.size= "
					+ callback.activity.records.size());
		}
	}
