/*
 * Broadcast receiver that reloads page 0 of the activity on any intent, without checking the
 * action or the loading flag.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShaiDanRefreshReceiver extends BroadcastReceiver
{
  final Activity_ShaiDan_List activity;

  ShaiDanRefreshReceiver(Activity_ShaiDan_List shaiDanList)
  {
    activity = shaiDanList;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    activity.loadPage(0);
  }
}
