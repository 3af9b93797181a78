/*
 * Sends BaseApplication's products list object to the fragment's popularHandler as what 0, so the
 * cached products are applied on that handler's thread.
 */
package com.melravik.app.fragment;

import android.os.Message;

import com.melravik.app.BaseApplication;

class Tab1LoadCacheTask implements Runnable
{
  final Activity_Tab1.IndexFragment fragment;

  Tab1LoadCacheTask(Activity_Tab1.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void run()
  {
    Message msg = fragment.popularHandler.obtainMessage();
    msg.what = 0;
    msg.obj = BaseApplication.getInstance().products;
    fragment.popularHandler.sendMessage(msg);
  }
}
