/*
 * Applies a loaded batch to the activity's list. what 0 ends a refresh and replaces the items;
 * what 1 ends a load-more and appends them. In both cases the list view is told the batch size and
 * the adapter is notified.
 */
package com.melravik.app.widget;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ListLoadHandler extends Handler {
    final TestActivity activity;
    
    ListLoadHandler(TestActivity testActivity){
        activity = testActivity;
    }
    
    public void handleMessage(Message message)
    {
      List list = (List)message.obj;
      switch (message.what)
      {
      case 0:
          activity.listView.onRefreshComplete();
          activity.items.clear();
          activity.items.addAll(list);
          break;
      case 1:
          activity.listView.onLoadMoreComplete();
          activity.items.addAll(list);
          break;
      default:
          break;
      }
      // Any other what skips the list changes above but still runs these two lines; the size
      // passed is this batch's, not the total.
      activity.listView.setResultSize(list.size());
      activity.adapter.notifyDataSetChanged();
}
}
