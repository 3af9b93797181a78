/*
 * Applies a posted list to Activity_MyDuoBaoBi's details on this handler's thread. With what 0 it
 * resets page to 1 and replaces the rows; with what 1 it appends them. Both cases end the
 * pull-to-refresh. Any other what changes no rows, but the adapter is notified every time.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import com.melravik.app.model.VOAccountDetail;

import java.util.List;

class MyDuoBaoBiHandler extends Handler {
	final Activity_MyDuoBaoBi activity;
	MyDuoBaoBiHandler(Activity_MyDuoBaoBi activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
        @SuppressWarnings("unchecked")
		List<VOAccountDetail> list2 = (List<VOAccountDetail>) msg.obj;
        switch (msg.what) {
            case 0:
                activity.page = 1;
                activity.refreshList.onRefreshComplete();
                activity.details.clear();
                // A null list, for example from JSON null, leaves details empty after the clear.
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
