package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabSwitchReceiver extends BroadcastReceiver {
    final Activity_Cart.IndexFragment fragment;

    TabSwitchReceiver(Activity_Cart.IndexFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // An intent without extras makes getExtras return null and throws here. A missing key
        // reads as 0.
        int num = intent.getExtras().getInt("tab_index"); // 得到Tab索引值
        if (num == 3) {
            fragment.refreshActivityBar();
            fragment.loadRecommendations();
            fragment.postLoadTimeout();
            fragment.onRefresh();
        }

    }
}
