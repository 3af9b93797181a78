/*
 * Handles a tap on a product's add button: it saves the product to the cart, pulses the button,
 * flies a copy of the thumbnail toward the cart and logs an analytics event.
 */
package com.melravik.app.adapter;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.melravik.app.config.OrderStatusUtil;
import com.melravik.app.model.VOProduct;
import com.umeng.analytics.MobclickAgent;

class CartClickListener implements View.OnClickListener {
  final CartProductAdapter adapter;
  final VOProduct product;
  final CartProductAdapter.CartViewHolder holder;
  final String url;

  CartClickListener(CartProductAdapter adapter, VOProduct product, CartProductAdapter.CartViewHolder holder, String url) {
    this.adapter = adapter;
    this.product = product;
    this.holder = holder;
    this.url = url;
  }

  @Override
  public void onClick(View view) {
    // Pivot type 1 with 0.5 scales about the button's own centre up to 110%, and fillAfter false
    // lets it spring back after 200 ms.
    adapter.clickAnimation = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, 1, 0.5F, 1, 0.5F);
    adapter.clickAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    adapter.clickAnimation.setDuration(200L);
    adapter.clickAnimation.setFillAfter(false);
    adapter.addToCart(product);
    holder.addButton.startAnimation(adapter.clickAnimation);
    // The drawing cache is switched on just before flyToCart, which copies it into a bitmap and
    // then switches it off again.
    holder.thumb.setDrawingCacheEnabled(true);
    adapter.flyToCart(holder.thumb, url);
    MobclickAgent.onEvent(adapter.context, OrderStatusUtil.UmengEvent.HOME_CART_SID_CLICK.englishName, "sid=" + product.sid + " name=" + product.title);
  }
}
