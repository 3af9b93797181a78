/*
 * Applies a posted list to Activity_MyKaDou's details. With what 0 it resets page to 1 and
 * replaces the rows; with what 1 it appends them. Both cases end the pull-to-refresh. Other codes
 * change no rows, but the adapter is notified every time.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOAccountDetail;

import java.util.List;

class MyKaDouHandler extends Handler {
	final Activity_MyKaDou activity;
	MyKaDouHandler(Activity_MyKaDou activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
        // The posters put a List, possibly null, in obj; the cast does not check the element type.
        List<VOAccountDetail> list2 = (List<VOAccountDetail>) msg.obj;
        switch (msg.what) {
            case 0:
                activity.page = 1;
                activity.refreshList.onRefreshComplete();
                activity.details.clear();
                if (list2 != null) activity.details.addAll(list2);
                break;
            case 1:
                activity.refreshList.onRefreshComplete();
                if (list2 != null) activity.details.addAll(list2);
                break;
        }
        activity.adapter.notifyDataSetChanged();
    }
}
