/*
 * Key listener for the cart popup. The back key dismisses cartPopup and is consumed by returning
 * true; every other key returns false and passes on.
 */
package com.melravik.app;

import android.view.KeyEvent;
import android.view.View;

class ProductDetailBackKeyListener implements View.OnKeyListener {

    final Activity_ProductDetail activity;

    ProductDetailBackKeyListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.cartPopup.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
