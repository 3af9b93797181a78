/*
 * Click handler that opens Activity_Cart from Activity_TenYuan with a plain startActivity, so no
 * result comes back to this screen when the cart closes.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

import com.melravik.app.fragment.Activity_Cart;

/**
 * 点击购物车的事件.
 */
class TenYuanCartClickListener implements View.OnClickListener{

    final Activity_TenYuan activity;

    TenYuanCartClickListener(Activity_TenYuan activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intentCart = new Intent(activity, Activity_Cart.class);
        activity.startActivity(intentCart);
    }
}
