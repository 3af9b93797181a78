/*
 * Applies posted record lists to Activity_Join_List on the handler's thread. msg.what 0 ends the
 * refresh and replaces records, 1 ends the refresh and appends, and any other code leaves the list
 * unchanged.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VODuobaoRecord;

import java.util.List;

class JoinListMessageHandler extends Handler {
		
		final Activity_Join_List activity;
		
		JoinListMessageHandler(Activity_Join_List activity) {
			super();
			this.activity = activity;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List<VODuobaoRecord> list = (List<VODuobaoRecord>) msg.obj;
			switch (msg.what) {
				case 0: {
					activity.listView.onRefreshComplete();
					activity.records.clear();
					// A null list leaves records empty after clear().
					if (list != null) activity.records.addAll(list);
					break;
				}
				case 1: {
					activity.listView.onRefreshComplete();
					if (list != null) activity.records.addAll(list);
					break;
				}
				default:
					break;
			}
			// Runs for every message, unknown codes included, so the adapter redraws after each
			// post.
			activity.recordAdapter.notifyDataSetChanged();
		}
	}
