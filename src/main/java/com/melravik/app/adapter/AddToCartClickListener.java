/*
 * Handles a click on a product cell's add-to-cart button. It keeps the adapter, the product and
 * the cell's view holder captured when the cell was bound, adds that product to the cart, then
 * flies the holder's thumbnail toward the cart.
 */
package com.melravik.app.adapter;

import android.view.View;

import com.melravik.app.model.VOProduct;

class AddToCartClickListener implements View.OnClickListener {
    final ProductGridAdapter adapter;
    final VOProduct product;
    final ProductGridAdapter.ProductViewHolder holder;

    AddToCartClickListener(ProductGridAdapter produckgridadapter, VOProduct voproduct,
                           ProductGridAdapter.ProductViewHolder productviewholder) {
        adapter = produckgridadapter;
        product = voproduct;
        holder = productviewholder;
    }

    @Override
    public void onClick(View v) {
        // addToCart runs first, so the cart store and count broadcast are updated before the
        // animation starts; flyToCart returns at once if the adapter has no cart location.
        adapter.addToCart(product);
        adapter.flyToCart(holder.thumb);
    }
}
