/*
 * Sends an empty list to the fragment's handler2, tagged with the request's page number, so a
 * failed or empty load still reaches the list-update path.
 */
package com.melravik.app.fragment;

import android.os.Message;

import java.util.ArrayList;

class IndexEmptyPageTask implements Runnable
{
  final IndexPageResponseHandler owner;

  IndexEmptyPageTask(IndexPageResponseHandler handler)
  {
    owner = handler;
  }

  @Override
  public void run()
  {
    ArrayList list = new ArrayList();
    Message msg = owner.fragment.handler2.obtainMessage();
    msg.what = owner.page;
    msg.obj = list;
    owner.fragment.handler2.sendMessage(msg);
  }
}
