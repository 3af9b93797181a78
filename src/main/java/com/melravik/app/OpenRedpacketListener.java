/*
 * Opens the red-packet chooser for the current order. It records an analytics event, then starts
 * Activity_MyRedpackage_Pay with the current packet id, the order total and the cart size.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.melravik.app.config.OrderStatusUtil;
import com.umeng.analytics.MobclickAgent;

class OpenRedpacketListener implements OnClickListener {
    final Activity_Pay activity;

    OpenRedpacketListener(Activity_Pay activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        MobclickAgent.onEvent(activity.context,
                OrderStatusUtil.UmengEvent.PAY_HONGBAO_CLICK.englishName);

        Intent intent = new Intent(activity,
                Activity_MyRedpackage_Pay.class);
        Bundle bundle = new Bundle();
        // activity.hongbao must be set before the user can click, or this line throws.
        bundle.putString("hongbao._id", activity.hongbao._id);
        bundle.putString("hongbao.total_money", activity.totalPayMoney + "");
        bundle.putInt("size", activity.cartSize);
        intent.putExtras(bundle);
        // Request code 1 lets Activity_Pay tell this result apart in onActivityResult.
        activity.startActivityForResult(intent, 1);

    }
}
