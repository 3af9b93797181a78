package com.melravik.app.fragment;

import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;

class CartCountUpdater implements Runnable {
    final Activity_Cart.IndexFragment fragment;
    final boolean reload;

    CartCountUpdater(Activity_Cart.IndexFragment fragment, boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    public void run() {
        for (VOProduct product : fragment.cartProducts) {

            if (!product.new_count.equals(product.count)) {
                CartDao dao = new CartDao(fragment.getActivity());
                product.count = product.new_count;
                int increase;
                int count;
                // increasing_price is the minimum step. It is parsed without a guard, so a
                // non-numeric value throws out of run and no refresh is posted. A step of 0 throws
                // ArithmeticException at the modulo below.
                increase = Integer.parseInt(product.increasing_price);
                count = 0;
                try {
                    // A non-numeric count falls back to one minimum step.
                    count = Integer.parseInt(product.count);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    count = Integer.parseInt(product.increasing_price);
                }
                // 购买份数小于最小份数
                if (count < increase) {
                    product.count = "" + increase;
                }
                // 购买份数不是最小份数的倍数
                if (count % increase != 0) {
                    product.count = ""
                            + ((count - count % increase >= increase) ? (count - count
                            % increase) : increase);
                }
                // 购买份数大于剩余份数
                if (count > Integer.parseInt(product.shengyu_renshu)) {
                    product.count = ""
                            + Integer.parseInt(product.shengyu_renshu);
                }
                // A failed database write is only logged, and the loop goes on with the next
                // product.
                try {
                    dao.updateProduct(product);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        fragment.handler.post(new CartRefreshRunnable(this));
    }
}
