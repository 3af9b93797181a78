/*
 * Applies delivered pages to the activity's records: what 0 replaces the list, what 1 appends to
 * it, and any other value leaves it unchanged. The adapter is notified every time.
 */
package com.melravik.app.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ShaiDanListHandler extends Handler
{
  final Activity_ShaiDan_List activity;

  ShaiDanListHandler(Activity_ShaiDan_List shaiDanList)
  {
    activity = shaiDanList;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // msg.obj must be a List; an empty one with what 0 clears the records.
    List list = (List) msg.obj;
    switch (msg.what)
    {
      case 0:
      {
        activity.records.clear();
        activity.records.addAll(list);
        break;
      }
      case 1:
      {
        activity.records.addAll(list);
        break;
      }
    }
    activity.adapter.notifyDataSetChanged();
  }
}
