/*
 * On any broadcast, asks the fragment's header presenter to refresh its list; the call is skipped
 * while no presenter is set.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Tab1ReceiverRefresh extends BroadcastReceiver
{
  final Activity_Tab1.IndexFragment fragment;

  Tab1ReceiverRefresh(Activity_Tab1.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (fragment.headerPresenter != null)
      fragment.headerPresenter.refreshList();
  }
}
