/*
 * Click listener that opens the cart screen, using the category-detail activity both as the
 * Intent's context and as the activity that starts it.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

import com.melravik.app.fragment.Activity_Cart;

class CartButtonClickListener implements View.OnClickListener {
    final Activity_CategoryDetail detail;

    CartButtonClickListener(Activity_CategoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(detail, Activity_Cart.class);
        detail.startActivity(intent);
    }
}
