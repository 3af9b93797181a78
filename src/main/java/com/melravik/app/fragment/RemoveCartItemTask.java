/*
 * Deletes a cart product from the database by its sid and drops it from the fragment's in-memory
 * list, then posts a CartRefreshTask to redraw the cart.
 */
package com.melravik.app.fragment;

import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;

class RemoveCartItemTask implements Runnable
{
  final CartDeleteClickListener owner;
  final VOProduct               product;

  RemoveCartItemTask(CartDeleteClickListener listener, VOProduct item)
  {
    owner = listener;
    product = item;
  }

  @Override
  public void run()
  {
    new CartDao(owner.fragment.getActivity()).deleteBySid(product.sid);

    if (owner.fragment.cartProducts != null && owner.fragment.cartProducts.contains(product))
      owner.fragment.cartProducts.remove(product);

    // The refresh touches views, so it goes through the UI handler instead of running on this
    // task's thread.
    owner.fragment.uiHandler.post(new CartRefreshTask(this));
  }
}
