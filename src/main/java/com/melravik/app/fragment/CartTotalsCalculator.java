package com.melravik.app.fragment;

import com.melravik.app.Activity_Tab;
import com.melravik.app.model.VOProduct;

class CartTotalsCalculator implements Runnable {
    final Activity_Cart.IndexFragment fragment;

    CartTotalsCalculator(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.cartCount = 0;
        fragment.selectedCount = 0;
        fragment.countHint = 0;

        // An unparsable number stops the calculation. The fields keep their partial sums and no
        // view update is posted.
        try {
            for (VOProduct vo : fragment.cartProducts) {
                if (vo.isSelected) {
                    fragment.countHint++;
                    fragment.cartCount += Integer.parseInt(vo.new_count) * 1
                            * Integer.parseInt(vo.canyuqishu);
                    fragment.selectedCount +=
                            Integer.parseInt(vo.new_count) * Integer.parseInt(vo.canyuqishu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // returnToHome is set only when the host activity is Activity_Cart. PendingRefreshReceiver
        // later reads this flag to reload.
        if (fragment.getActivity() != null
                && fragment.getActivity().getClass() != null
                && fragment.getActivity().getClass()
                .equals(Activity_Cart.class)) {
            Activity_Tab.returnToHome = true;
        }
        Activity_Tab.defaultTab = "" + fragment.countHint;
        fragment.handler.post(new CartViewUpdater(this));
    }
}
