/*
 * Keeps each cart item's selection and the select-all icon and flag in step when one item is
 * checked or unchecked, then asks the fragment to fetch the cart again.
 */
package com.melravik.app.fragment;

import com.melravik.app.R;
import com.melravik.app.adapter.CartListAdapter;

/**
 * 清单选中的监听器
 *
 */
class CartSelectionListener implements CartListAdapter.CartSelectionListener {

    final Activity_Cart.IndexFragment fragment;

    CartSelectionListener(Activity_Cart.IndexFragment aThis) {
            fragment = aThis;
    }

    @Override
    public void onSelectionChanged(int pid, boolean value) {
            // Sets isSelected on every product whose pid parses to the given id and counts
            // selected items in the same pass. A non-numeric pid throws NumberFormatException.
            // Example: with three items, two already selected and the third checked, total is 3,
            // so select-all turns on.
            int total = 0;
            for (int i = 0; i < fragment.cartProducts.size(); i++) {
                    if (Integer.parseInt(fragment.cartProducts.get(i).pid) == pid) {
                    	fragment.cartProducts.get(i).isSelected = value;
                    	if(value == true){
                    		total++;
                    	}
                    } else {
                    	if(fragment.cartProducts.get(i).isSelected == true){
                    		total++;
                    	}
                    }
            }
            if(total==fragment.cartProducts.size()){
                    fragment.selectIcon.setImageResource(R.drawable.cart_select);
            		fragment.selectAll = true;
            }
            // Unchecking any item clears select-all. Checking an item while not all are selected
            // leaves the flag as it was.
            if(value==false){
                    fragment.selectIcon.setImageResource(R.drawable.cart_unselect);
            		fragment.selectAll = value;
            }
            fragment.fetchCartAsync();
    }
}
