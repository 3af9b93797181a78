/*
 * Hands a parsed page of records from a background thread to the activity's handler, tagged with
 * the page number.
 */
package com.melravik.app.fragment;

import android.os.Message;

import com.bravoza.lib.utils.LogUtil;

import java.util.List;

class ShaiDanPageDeliverTask implements Runnable
{
  final List list;
  final ShaiDanPageResponseHandler owner;

  ShaiDanPageDeliverTask(ShaiDanPageResponseHandler handler, List list)
  {
    owner = handler;
    this.list = list;
  }

  @Override
  public void run()
  {
    Message msg = owner.activity.handler.obtainMessage();
    msg.what = owner.page;
    msg.obj = list;
    owner.activity.handler.sendMessage(msg);

    // The handler runs the message asynchronously, so this size may not yet include the new page.
    LogUtil.error(Activity_ShaiDan_List.class.getSimpleName() + "_FragmentActivity", "list.size= " + owner.activity.records.size());
  }
}
