/*
 * Opens the product detail screen for a cart row when clicked. It passes the row's VOProduct as a
 * serializable extra keyed by the VOProduct class name, so the receiver must read it under that
 * same key.
 */
package com.melravik.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melravik.app.Activity_ProductDetail;
import com.melravik.app.model.VOProduct;

class ProductDetailClickListener3 implements View.OnClickListener{
    final CartListAdapter viewHolder;
    final int position;

    ProductDetailClickListener3(CartListAdapter v, int p) {
        viewHolder = v;
        position = p;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(viewHolder.context, Activity_ProductDetail.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(VOProduct.class.getName(), viewHolder.products.get(position));
        intent.putExtras(bundle);

        viewHolder.context.startActivity(intent);
    }
}
