/*
 * Applies a page of results, carried in msg.obj as a List, to Activity_AccountDetail: what 0
 * resets currentPage to 1 and replaces the items, what 1 appends them.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class AccountDetailHandler extends Handler{
	final Activity_AccountDetail activity;
	 
	AccountDetailHandler(Activity_AccountDetail activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		List list = (List) msg.obj;
		switch (msg.what) {
			case 0:
				// 更新 list
				activity.currentPage = 1;
				activity.refreshList.onRefreshComplete();
				activity.accountDetails.clear();
				if (list != null) activity.accountDetails.addAll(list);
				break;
			case 1:
				activity.refreshList.onRefreshComplete();
				if (list != null) activity.accountDetails.addAll(list);
				break;
			}
			// Runs for every what value, including ones that match no case.
			activity.adapter.notifyDataSetChanged();
		};
}
