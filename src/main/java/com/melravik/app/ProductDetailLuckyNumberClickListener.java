/*
 * Opens Activity_LuckyNumber for the current product, passing joinedCodes, a "who" label and the
 * title prefixed with qishu. The product's q_user_code is added as zhongjiang_number only when
 * shengyu_time, cut to an int, is 0 or less.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

class ProductDetailLuckyNumberClickListener implements View.OnClickListener {

    final Activity_ProductDetail activity;

    ProductDetailLuckyNumberClickListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, Activity_LuckyNumber.class);
        // The cast truncates toward zero: "0.7" gives 0 and adds zhongjiang_number, while "1.2"
        // gives 1 and does not.
        int shengyu = (int) Double.parseDouble(activity.product.shengyu_time);
        String zhongjiang_number = activity.product.q_user_code;

        if (shengyu <= 0) {
            intent.putExtra("zhongjiang_number", zhongjiang_number);
        }
        intent.putExtra("number", activity.joinedCodes);
        intent.putExtra("who", "你");
        String title = "(第" + activity.product.qishu + "期)  " + activity.product.title;
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
