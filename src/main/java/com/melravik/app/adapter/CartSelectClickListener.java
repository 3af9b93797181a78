/*
 * Toggles a cart row's selection when its select icon is clicked. It swaps the icon and reports
 * the product id and the new state to the adapter's selection listener.
 */
package com.melravik.app.adapter;

import android.view.View;

import com.melravik.app.R;
import com.melravik.app.model.VOProduct;

class CartSelectClickListener implements View.OnClickListener {
    final VOProduct product;
    final CartListAdapter.CartItemHolder itemHolder;
    final CartListAdapter viewHolder;

    CartSelectClickListener(CartListAdapter v, VOProduct p, CartListAdapter.CartItemHolder i) {
        viewHolder = v;
        product = p;
        itemHolder = i;
    }

    @Override
    public void onClick(View paramView) {
        boolean select = product.isSelected;
        product.isSelected = !select;
        if (!select) {
            itemHolder.state.setImageResource(R.drawable.cart_select);
            // Only when selecting, the quantity typed in the row is copied into product.count, so
            // the chosen item carries that amount.
            product.count = itemHolder.number.getText().toString();
        } else {
            itemHolder.state.setImageResource(R.drawable.cart_unselect);
        }
        // product.pid must hold a decimal integer, or parseInt throws before the listener is told.
        viewHolder.selectionListener.onSelectionChanged(Integer.parseInt(product.pid),
                product.isSelected);
    }
}
