package com.melravik.app.fragment;

import com.melravik.app.db.CartDao;
import com.melravik.app.model.VOProduct;

class CartProductSaver implements Runnable {
    final Activity_Cart.IndexFragment fragment;
    final VOProduct product;

    CartProductSaver(Activity_Cart.IndexFragment fragment, VOProduct product) {
        this.fragment = fragment;
        this.product = product;
    }

    public void run() {
        CartDao dao = new CartDao(fragment.getActivity());
        String zongRenshu = product.zong_renshu;
        // init_count, money and increasing_price are parsed as doubles and truncated, so "12.5"
        // becomes 12. The other fields use Integer.parseInt.
        int initCount = (int) Double.parseDouble(product.init_count);
        zongRenshu.trim();
        // Any null or unparsable field throws before the insert, and then the finisher is never
        // posted.
        dao.insertOrMerge(Integer.parseInt(product.pid), product.thumb,
                product.title, (int) Double.parseDouble(product.money),
                Integer.parseInt(product.shengyu_renshu), (int) System.currentTimeMillis(),
                Integer.parseInt(product.zong_renshu),
                Integer.parseInt(product.qishu), Integer.parseInt(product.sid), initCount,
                (int) Double.parseDouble(product.increasing_price),
                Integer.parseInt(product.canyuqishu), Integer.parseInt(product.support_duoqi)).longValue();
        fragment.handler.post(new CartSaveFinisher(this));
    }
}
