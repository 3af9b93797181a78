/*
 * Calls the index fragment's onSelected when a tab broadcast reports tab_index 2.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IndexTabReceiver extends BroadcastReceiver
{
  final Activity_ShaiDan_List_FragmentActivity.IndexFragment fragment;

  IndexTabReceiver(Activity_ShaiDan_List_FragmentActivity.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // getInt yields 0 when the key is absent, so such broadcasts are ignored; the intent must
    // still carry extras.
    int index = intent.getExtras().getInt("tab_index");
    if (index == 2)
      fragment.onSelected();
  }
}
