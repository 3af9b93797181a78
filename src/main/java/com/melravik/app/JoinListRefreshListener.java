/*
 * Pull listener for Activity_Join_List: pulling down requests records in mode 0, which replaces
 * the list, unless a request is already loading. Pulling up does nothing.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JoinListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		final Activity_Join_List activity;
		
		JoinListRefreshListener(Activity_Join_List activity) {
			this.activity = activity;
		}
		
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			if (activity.loading == false) {
				activity.requestRecords(0);
			}
		}
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			
		}
	}
