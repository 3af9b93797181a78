/*
 * Click listener that, going by its code, toggles select-all on the cart fragment it was created
 * with.
 */
package com.melravik.app.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final Activity_Cart.IndexFragment fragment;

    RefreshClickListener(Activity_Cart.IndexFragment aThis) {
        fragment = aThis;
}

    @Override
    public void onClick(View v) {
        fragment.toggleSelectAll();
}
}
