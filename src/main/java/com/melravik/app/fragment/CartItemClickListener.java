/*
 * Turns a tap on a cart grid item into a click report and a product page: the item comes from the
 * adapter at the tapped position, fragment.sendProductClick receives the 1-based position, and
 * fragment.openProduct opens the product.
 */
package com.melravik.app.fragment;

import android.view.View;

import com.melravik.app.model.VOProduct;

import it.sephiroth.android.library.widget.AdapterView;

/* ===== Handler for product item click ===== */
class CartItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_Cart.IndexFragment fragment;
    CartItemClickListener(Activity_Cart.IndexFragment f) { fragment = f; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VOProduct product = (VOProduct) parent.getItemAtPosition(position);
        // The click is reported before the null check, so a null item is still reported (position
        // 0 is sent as 1) but nothing opens.
        fragment.sendProductClick(position + 1, product);
        if (product != null) {
            fragment.openProduct(product);
        }
    }
}
