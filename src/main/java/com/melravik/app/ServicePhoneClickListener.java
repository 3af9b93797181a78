/*
 * Places a direct call to AppConfig.customerPhone with a CALL intent, but only when the number is
 * non-empty and CALL_PHONE is already granted.
 */
package com.melravik.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.melravik.app.config.AppConfig;

class ServicePhoneClickListener implements View.OnClickListener {
    private final Activity_ProductDetail activity;

    ServicePhoneClickListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppConfig.customerPhone.isEmpty()) {
            Intent phoneIntent = new Intent("android.intent.action.CALL",
                    Uri.parse("tel:" + AppConfig.customerPhone));
            // Without the permission the click does nothing: no permission request is made and no
            // message is shown. An empty number is likewise ignored.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                activity.startActivity(phoneIntent);
            }
        }
    }
}
