/*
 * Routes the recommendation adapter's product actions to the cart fragment: adding to the cart
 * calls updateProduct, and a detail click opens that product.
 */
package com.melravik.app.fragment;

import com.melravik.app.adapter.RecommendAdapter;
import com.melravik.app.model.VOProduct;

class CartProductListener implements RecommendAdapter.ProductActionListener
{
  final Activity_Cart.IndexFragment fragment;

  CartProductListener(Activity_Cart.IndexFragment indexFragment)
  {
    fragment = indexFragment;
  }

  @Override
  public void onAddToCart(VOProduct product)
  {
    fragment.updateProduct(product);
  }

  @Override
  public void onDetailClick(VOProduct product)
  {
    fragment.openProduct(product);
  }
}
