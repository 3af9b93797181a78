/*
 * Applies product lists passed in Message.obj to the pay screen. what 1 appends a page; what 0
 * replaces the list, resets quantity to 1 and reloads member info. Any other what only refreshes
 * the adapter. msg.obj is cast before the switch, so it must be a List or null.
 */
package com.melravik.app;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class PayMessageHandler extends Handler {
    final Activity_Pay activity;

    PayMessageHandler(Activity_Pay activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        List list = (List) msg.obj;
        switch (msg.what) {
            case 1:
                activity.pullRefreshList.onRefreshComplete();
                activity.selectedProducts.addAll(list);
                break;
            case 0:
                activity.quantity = 1;
                activity.pullRefreshList.onRefreshComplete();
                activity.selectedProducts.clear();
                activity.selectedProducts.addAll(list);
                activity.loadMemberInfo();
                break;
            default:
                break;
        }
        activity.payAdapter.notifyDataSetChanged();
    }
}
