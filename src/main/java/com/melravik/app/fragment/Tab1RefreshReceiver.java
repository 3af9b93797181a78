/*
 * On any broadcast, starts an AppCacheSender on a new thread, then stops the fragment's refresh
 * indicator at once, without waiting for that thread.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Tab1RefreshReceiver extends BroadcastReceiver
{
  final Activity_Tab1.IndexFragment fragment;

  Tab1RefreshReceiver(Activity_Tab1.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    new Thread(new AppCacheSender(this)).start();

    fragment.stopRefreshing();
  }
}
