/*
 * Shows a short "End of List!" toast each time the pull-to-refresh list of
 * Activity_Product_Shop_User_List scrolls to its last item. No further loading is started from
 * here.
 */
package com.melravik.app;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserListEndListener implements PullToRefreshBase.OnLastItemVisibleListener
{

	final Activity_Product_Shop_User_List activity;
	
	UserListEndListener(Activity_Product_Shop_User_List activity)
	{
		this.activity = activity;
	}
	@Override
	public void onLastItemVisible() {
		Toast.makeText(activity, "End of List!", Toast.LENGTH_SHORT).show();
	}

}
