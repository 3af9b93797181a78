/*
 * Raises a cart row's quantity by the step held in position when its plus button is clicked,
 * capping it at the product's shengyu_renshu. It then writes the value to the row's field and to
 * product.new_count and refreshes the cart views.
 */
package com.melravik.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOProduct;

class IncreaseClickListener implements View.OnClickListener {
    final int position;
    final CartListAdapter.CartItemHolder itemHolder;
    final CartListAdapter viewHolder;
    final VOProduct product;

    IncreaseClickListener(CartListAdapter v, CartListAdapter.CartItemHolder h, int p, VOProduct m) {
        viewHolder = v;
        itemHolder = h;
        position = p;
        product = m;
    }

    @Override
    public void onClick(View paramView) {
        int count;
        if (!TextUtils.isEmpty(itemHolder.number.getText()))
            count = Integer.parseInt(itemHolder.number.getText().toString());
        else {
            // An empty field falls back to its hint, which must parse as an integer.
            count = Integer.parseInt(itemHolder.number.getHint().toString());
        }
        if (count >= position);
        // Example with shengyu_renshu "10" and a step of 1: count 8 becomes 9, count 9 reaches 10
        // and is set to 10, and count 10 stays 10. shengyu_renshu must parse as an integer, or the
        // click throws.
        if((count	+	position>=Integer.parseInt(product.shengyu_renshu))){
            count	=	Integer.parseInt(product.shengyu_renshu);
        } else{
            // postLoadTimeout is called only when the step is added, not when the count is
            // capped.
            if(viewHolder.fragment	instanceof	Activity_Cart.IndexFragment){
                ((Activity_Cart.IndexFragment) viewHolder.fragment).postLoadTimeout();
            }
            count	+=	position;
        }
        // The field is rewritten even when the cap leaves the value unchanged.
        viewHolder.placeholder = product.pid;
        itemHolder.number.setText(count + "");
        itemHolder.number.setSelection(itemHolder.number.getText().toString().trim().length());

        product.new_count = count + "";
        viewHolder.refreshCartViews();
    }
}
