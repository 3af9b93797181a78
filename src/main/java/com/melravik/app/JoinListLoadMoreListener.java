/*
 * When the adapter reports its last item visible, requests more records in mode 1 (append) unless
 * a request is already loading; pos is not read.
 */
package com.melravik.app;

import com.melravik.app.adapter.DuobaoJoinAdapter;

class JoinListLoadMoreListener implements DuobaoJoinAdapter.OnLastItemVisibleListener {
		final Activity_Join_List activity;
		
		JoinListLoadMoreListener(Activity_Join_List activity) {
			this.activity = activity;
		}
		
		@Override
		public void onLastItemVisible(Integer pos) {
			if (activity.loading == false) {
				activity.requestRecords(1);
			}
		}
	}
