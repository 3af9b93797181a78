/*
 * Handles pull gestures on Activity_AccountDetail's ListView: a downward pull reloads page 0 for
 * the activity's current type unless a load is already running, and an upward pull does nothing.
 */
package com.melravik.app;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bravoza.lib.utils.LogUtil;

class AccountDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		
		final Activity_AccountDetail activity;
		
		AccountDetailRefreshListener(Activity_AccountDetail activity) {
			this.activity = activity;
		}
		
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			LogUtil.error("Activity_Tab4_MyShowBill", "hi=onPullDownToRefresh");
			if (!activity.loading) {
				activity.loadPage(0, activity.type);
			}
		}
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		}
	}
