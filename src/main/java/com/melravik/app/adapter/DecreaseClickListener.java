/*
 * Lowers a cart row's quantity by the step held in position when its minus button is clicked. It
 * writes the new value to the row's text field and to product.new_count, then asks the adapter to
 * refresh the cart views.
 */
package com.melravik.app.adapter;

import android.text.TextUtils;
import android.view.View;

import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOProduct;
import com.bravoza.lib.utils.LogUtil;

class DecreaseClickListener implements View.OnClickListener{
    final CartListAdapter.CartItemHolder itemHolder;
    final int position;
    final CartListAdapter viewHolder;
    final VOProduct product;

    DecreaseClickListener(CartListAdapter v, CartListAdapter.CartItemHolder i, int p, VOProduct m) {
        viewHolder = v;
        itemHolder = i;
        position = p;
        product = m;
    }

    @Override
    public void onClick(View paramView) {
        int count;
        if (!TextUtils.isEmpty(itemHolder.number.getText()))
            count = Integer.parseInt(itemHolder.number.getText().toString());
        else {
            // An empty field falls back to its hint, which must parse as an integer or parseInt
            // throws.
            count = Integer.parseInt(itemHolder.number.getHint().toString());
        }
        count -= position;
        if (count <= position);
        // Example with a step of 1: text "3" gives 2 and is applied, while text "1" gives 0, so
        // nothing changes and the quantity never goes below 1 through this button.
        if (count > 0) {
            if (viewHolder.fragment instanceof Activity_Cart.IndexFragment) {
                ((Activity_Cart.IndexFragment) viewHolder.fragment).postLoadTimeout();
            }

            // placeholder records which product was edited; it is set before refreshCartViews
            // runs.
            viewHolder.placeholder = product.pid;
            itemHolder.number.setText(count + "");
            // Moves the cursor to the end of the newly written number.
            itemHolder.number.setSelection(itemHolder.number.getText().toString().trim().length());
            product.new_count = (count + "");

            LogUtil.error("cart", "model.new_count=" + product.new_count);

            viewHolder.refreshCartViews();
        }
    }
}
