/*
 * Click handler for a product row's add-to-cart control in ProductListAdapter3. It keeps only the
 * owning adapter and a fixed list position. On each click it reads the product from owner.products
 * twice, both at click time, so both reads see the list as it is then.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.config.AppConfig;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOProduct;

class AddToCartClickListener2 implements View.OnClickListener
{

    final int position;
    final ProductListAdapter3 owner;

    AddToCartClickListener2(ProductListAdapter3 adapter, int index)
    {
        owner = adapter;
        position = index;
    }

    public void onClick(View v)
    {
        // addToCart runs before the cart screen starts; the page URL is
        // AppConfig.PRODUCT_CONTENT_URL followed by the product pid.
        owner.addToCart((VOProduct)owner.products.get(position));
        Intent intent = new Intent(owner.context, Activity_Cart.class);
        Bundle cartBundle = new Bundle();
        // String.valueOf turns a null base URL into the text "null" rather than throwing.
        cartBundle.putString("url", (new StringBuilder(String.valueOf(AppConfig.PRODUCT_CONTENT_URL))).append(((VOProduct)owner.products.get(position)).pid).toString());
        intent.putExtras(cartBundle);
        owner.context.startActivity(intent);
    }
}
