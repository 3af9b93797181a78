/*
 * Applies delivered pages to the fragment's records on the handler's thread: what 0 replaces the
 * list, what 1 appends to it, and any other value leaves it unchanged. The adapter is notified in
 * every case.
 */
package com.melravik.app.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class IndexShaiDanHandler extends Handler
{
  final Activity_ShaiDan_List_FragmentActivity.IndexFragment fragment;

  IndexShaiDanHandler(Activity_ShaiDan_List_FragmentActivity.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // msg.obj must be a List; an empty one sent with what 0 clears the records.
    List list = (List) msg.obj;
    switch (msg.what)
    {
      case 0:
      {
        fragment.records.clear();
        fragment.records.addAll(list);
        break;
      }
      case 1:
      {
        fragment.records.addAll(list);
        break;
      }
    }
    fragment.adapter.notifyDataSetChanged();
  }
}
