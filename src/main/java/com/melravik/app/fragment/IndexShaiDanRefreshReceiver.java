/*
 * Broadcast receiver that reloads page 0 of the index fragment on any intent, without checking the
 * action, the extras or the loading flag.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IndexShaiDanRefreshReceiver extends BroadcastReceiver
{
  final Activity_ShaiDan_List_FragmentActivity.IndexFragment fragment;

  IndexShaiDanRefreshReceiver(Activity_ShaiDan_List_FragmentActivity.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    fragment.loadPage(0);
  }
}
