/*
 * Keeps the amount typed on Activity_AddPrice to two decimals and recomputes the price after the
 * coupon on each edit. minusAmount is the input minus coupon.content, floored at zero, and is
 * shown in totalPriceText.
 */
package com.melravik.app;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {
    final Activity_AddPrice activity;

    PriceTextWatcher(Activity_AddPrice activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");

        // keep at most two digits after the decimal point
        if ((posDot > 0) && (temp.length() - posDot - 1 > 2)) {
            s.delete(posDot + 3, posDot + 4);
        }
        try {
            activity.minusText.setText("优惠￥："
                    + activity.coupon.content);
            // Empty input counts as "0.00". With input "50" and coupon "10" the result is 40.0;
            // with "5" it is max(0, -5) = 0. Non-numeric text lands in the catch, leaving
            // minusAmount and the total unchanged.
            activity.minusAmount = Math.max(0, Double
                    .parseDouble((activity.feeInput.getText()
                            .toString().length() < 1) ? "0.00"
                            : activity.feeInput.getText().toString()) - Double
                    .parseDouble(activity.coupon.content));
            activity.totalPriceText.setText(activity.minusAmount + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
