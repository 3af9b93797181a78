/*
 * On any broadcast, passes BaseApplication's jsonConfig to the Tab1 fragment's
 * handleAppStartResponse, without reading the intent.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melravik.app.BaseApplication;

class Tab1CurrencyReceiver extends BroadcastReceiver
{
  final Activity_Tab1.IndexFragment fragment;

  Tab1CurrencyReceiver(Activity_Tab1.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    fragment.handleAppStartResponse(BaseApplication.getInstance().jsonConfig);
  }
}
