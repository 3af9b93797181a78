/*
 * Click handler on the product detail screen that opens Activity_MyRedpackageList with a plain
 * Intent and no extras.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

class RedpackageListClickListener implements View.OnClickListener {
    private final Activity_ProductDetail activity;

    RedpackageListClickListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Activity_MyRedpackageList.class));
    }
}
