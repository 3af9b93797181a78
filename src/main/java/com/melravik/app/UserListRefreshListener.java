/*
 * On a pull-to-refresh gesture of the user list, stamps the current date and time as the
 * last-updated label. It then starts a new UserListTask from Activity_Product_Shop_User_List to
 * reload the list.
 */
package com.melravik.app;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{

	final Activity_Product_Shop_User_List activity;
	
	UserListRefreshListener(Activity_Product_Shop_User_List activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// FORMAT_ABBREV_ALL abbreviates month and weekday names, keeping the label short.
		String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Do work to refresh the list here.
		activity.new UserListTask().execute();
	}

}
