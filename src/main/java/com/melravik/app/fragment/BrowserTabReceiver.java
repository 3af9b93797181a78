/*
 * Broadcast receiver that rebuilds the browser fragment's error view when a tab broadcast reports
 * index 2.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BrowserTabReceiver extends BroadcastReceiver
{
  final Activity_Discovery.CustomBrowserFragment browser;

  BrowserTabReceiver(Activity_Discovery.CustomBrowserFragment owner)
  {
    browser = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // The intent must carry extras; a missing "tab_index" reads as 0, which is ignored.
    int index1 = intent.getExtras().getInt("tab_index");
    if (index1 == 2)
      browser.createErrorView();
  }
}
