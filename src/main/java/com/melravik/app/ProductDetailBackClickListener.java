/*
 * Handles the product page's back button. When buyOkToTab is "1", it broadcasts a switch to tab
 * index 1 and starts Activity_Tab with FLAG_ACTIVITY_CLEAR_TOP. In every case it then calls
 * onBackPressed.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ProductDetailBackClickListener implements View.OnClickListener {

    final Activity_ProductDetail activity;

    ProductDetailBackClickListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.buyOkToTab.equals("1")) {
            Intent intent = new Intent("com.melravik.broadcast.tab.go");
            Bundle bundle = new Bundle();
            bundle.putInt("tab_index", 1);
            intent.putExtras(bundle);
            activity.sendBroadcast(intent);
            Intent intent1 = new Intent();
            intent1.setClass(activity, Activity_Tab.class);
            // CLEAR_TOP finishes the activities above an Activity_Tab already in the task, rather
            // than stacking a new one on top.
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent1);
        }
        activity.onBackPressed();
    }
}
