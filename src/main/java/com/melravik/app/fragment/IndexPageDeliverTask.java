/*
 * Hands a parsed page of records from a background thread to the fragment's handler2, tagging the
 * message with the page number.
 */
package com.melravik.app.fragment;

import android.os.Message;

import com.bravoza.lib.utils.LogUtil;

import java.util.List;

class IndexPageDeliverTask implements Runnable
{
  final List                  list;
  final IndexPageResponseHandler owner;

  IndexPageDeliverTask(IndexPageResponseHandler handler, List list)
  {
    owner = handler;
    this.list = list;
  }

  @Override
  public void run()
  {
    Message msg = owner.fragment.handler2.obtainMessage();
    msg.what = owner.page;
    msg.obj = list;
    owner.fragment.handler2.sendMessage(msg);

    // handler2 processes the message asynchronously, so this size may not yet include the new
    // page.
    LogUtil.error(Activity_ShaiDan_List_FragmentActivity.class.getSimpleName(), "list.size= " + owner.fragment.records.size());
  }
}
