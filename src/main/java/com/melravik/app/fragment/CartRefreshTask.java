/*
 * Runs on the cart fragment's UI handler after an item is removed. It reloads and redisplays the
 * cart, then either shows only the empty layout or schedules the load timeout.
 */
package com.melravik.app.fragment;

import android.view.View;

import com.melravik.app.Activity_Tab;

class CartRefreshTask implements Runnable
{
  final RemoveCartItemTask task;

  CartRefreshTask(RemoveCartItemTask removeTask)
  {
    task = removeTask;
  }

  @Override
  public void run()
  {
    task.owner.fragment.reloadCart();
    task.owner.fragment.cartAdapter.notifyDataSetChanged();
    task.owner.fragment.fetchCartAsync();

    // The flag is set only when the host activity's class is exactly Activity_Cart, not a
    // subclass.
    if (task.owner.fragment.getActivity() != null
        && task.owner.fragment.getActivity().getClass().equals(Activity_Cart.class))
      Activity_Tab.returnToHome = true;

    if (task.owner.fragment.cartProducts.size() == 0)
    {
      task.owner.fragment.emptyLayout.setVisibility(View.VISIBLE);
      task.owner.fragment.hongbaoLayout.setVisibility(View.GONE);
      task.owner.fragment.buyLayout.setVisibility(View.GONE);
      task.owner.fragment.cartListView.setVisibility(View.GONE);
    }
    else
      task.owner.fragment.postLoadTimeout();
  }
}
