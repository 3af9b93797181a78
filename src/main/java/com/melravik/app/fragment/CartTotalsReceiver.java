package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

class CartTotalsReceiver extends BroadcastReceiver {
    final Activity_Cart.IndexFragment fragment;

    CartTotalsReceiver(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        fragment.productNumberReceiver.abortBroadcast();
        // Example: adds 20 with num 10 raises pageOffset by 20, lastLoadTime by 10 and retryCount
        // by 1. An intent carrying both adds and reduces applies both, and num counts in each.
        if (intent.getIntExtra("adds", 0) != 0) {
            fragment.pageOffset += intent.getIntExtra("adds", 0);
            fragment.lastLoadTime += intent.getIntExtra("num", 0);
            fragment.retryCount++;
        }
        if (intent.getIntExtra("reduces", 0) != 0) {
            fragment.pageOffset -= intent.getIntExtra("reduces", 0);
            fragment.lastLoadTime -= intent.getIntExtra("num", 0);
            fragment.retryCount--;
        }
        // retryCount is shown as the item count and lastLoadTime as the participation count, each
        // in coloured HTML.
        fragment.countText.setText(Html
                .fromHtml("共<font color = '#16bcfa'>" + fragment.retryCount
                        + "</font>件奖品&nbsp;参与<font color = '#16bcfa'>"
                        + fragment.lastLoadTime + "</font>人次"));
        fragment.priceText.setText(Html
                .fromHtml("合计: <font color = '#ff0000'>"
                        + fragment.pageOffset + "</font>夺宝币"));
        fragment.payButton.setText("结算(" + fragment.retryCount + ")");// 结算中的数量

        fragment.broadcastCartCount("" + fragment.pageOffset);
        fragment.onCartIndexChanged(fragment.pageOffset);
    }
}
