/*
 * Calls the activity's onDataLoaded when a tab broadcast reports tab_index 2.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShaiDanTabReceiver extends BroadcastReceiver
{
  final Activity_ShaiDan_List activity;

  ShaiDanTabReceiver(Activity_ShaiDan_List shaiDanList)
  {
    activity = shaiDanList;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // A missing key reads as 0 and is ignored; the intent must still carry extras.
    int index = intent.getExtras().getInt("tab_index");
    if (index == 2)
      activity.onDataLoaded();
  }
}
