/*
 * Reacts to a broadcast by showing a confirmation toast on the fragment's activity. When the
 * intent carries a serialized product under "jumpProduct", it also asks the fragment to open that
 * product.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melravik.app.model.VOProduct;
import com.melravik.app.util.ToastUtil;

class AddToCartReceiver extends BroadcastReceiver {
    final Activity_Cart.IndexFragment fragment;

    AddToCartReceiver(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        ToastUtil.show(fragment.getActivity(), "已添加至清单！");// 添加成功提示
        VOProduct jumpProduct =
                (VOProduct) intent.getSerializableExtra("jumpProduct");
        // The toast appears for every broadcast, but a product is opened only when the extra is
        // present and non-null.
        if (jumpProduct != null) {
            fragment.openProduct(jumpProduct);
        }
    }
}
