/*
 * Applies product lists to the Tab1 fragment. What 0 stops refreshing and replaces the products,
 * and what 1 stops refreshing and appends. Other values do nothing, not even stop the refresh.
 */
package com.melravik.app.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class Tab1Handler extends Handler
{
  final Activity_Tab1.IndexFragment fragment;

  Tab1Handler(Activity_Tab1.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // msg.obj must be a List for what 0 and 1; an empty list with what 0 clears the products.
    List list = (List) msg.obj;

    switch (msg.what)
    {
      case 0:
      {
        fragment.stopRefreshing();

          /* 刷新 */
        fragment.productList.clear();
        fragment.productList.addAll(list);
        fragment.productAdapter.notifyDataSetChanged();
        break;
      }
      case 1:
      {
        fragment.stopRefreshing();

          /* 翻页 */
        fragment.productList.addAll(list);
        fragment.productAdapter.notifyDataSetChanged();
        break;
      }
    }
  }
}
