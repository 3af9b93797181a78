/*
 * Sends an empty list to the activity's handler under the request's page number, so a failed or
 * empty load still reaches the list-update path.
 */
package com.melravik.app.fragment;

import android.os.Message;

import java.util.ArrayList;

class ShaiDanEmptyPageTask implements Runnable
{
  final ShaiDanPageResponseHandler owner;

  ShaiDanEmptyPageTask(ShaiDanPageResponseHandler handler)
  {
    owner = handler;
  }

  @Override
  public void run()
  {
    ArrayList list = new ArrayList();
    Message msg = owner.activity.handler.obtainMessage();
    msg.what = owner.page;
    msg.obj = list;
    owner.activity.handler.sendMessage(msg);
  }
}
