/*
 * Click listener for the cart fragment's widget from the sephiroth AdapterView library. It reads
 * the item at the tapped position from the adapter and hands it to openProduct.
 */
package com.melravik.app.fragment;

import android.view.View;

import com.melravik.app.model.VOProduct;

import it.sephiroth.android.library.widget.AdapterView;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_Cart.IndexFragment fragment;

    ProductItemClickListener(Activity_Cart.IndexFragment indexFragment) {
        this.fragment = indexFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VOProduct product = (VOProduct) adapterView.getItemAtPosition(position);
        // A null item at that position is ignored.
        if (product != null) {
            fragment.openProduct(product);
        }
    }
}
