/*
 * Applies a posted list to Activity_MyRedpackage's redpackages. With what 0 it ends the refresh
 * and replaces the rows; with what 1 it ends the refresh and appends them. Afterwards an empty
 * collection shows the empty view and a non-empty one reveals totalTitle.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class MyRedpackageHandler extends Handler {

    final Activity_MyRedpackage activity;

    MyRedpackageHandler(Activity_MyRedpackage activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
		List list = (List) message.obj;
        switch (message.what) {
            case 0:
                activity.refreshListView.onRefreshComplete();
                activity.redpackages.clear();
                // A null list leaves redpackages empty, and the check below then shows the empty
                // view.
                if (list != null) activity.redpackages.addAll(list);
                break;
            case 1:
                activity.refreshListView.onRefreshComplete();
                if (list != null) activity.redpackages.addAll(list);
                break;
        }
        if(activity.redpackages.size()==0) {
        	activity.showEmpty();
        } else {
        	activity.totalTitle.setVisibility(View.VISIBLE);
        }
        // The adapter may not exist yet when the first message arrives, so it is notified only
        // once set.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
