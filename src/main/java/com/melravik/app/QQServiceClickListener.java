/*
 * Opens a QQ customer-service chat with AppConfig.customerQq through an mqqwpa URI.
 */
package com.melravik.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melravik.app.config.AppConfig;

class QQServiceClickListener implements View.OnClickListener {
    private final Activity_ProductDetail activity;

    QQServiceClickListener(Activity_ProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // startActivity throws when no installed app handles the mqqwpa scheme; the catch turns
        // that into a toast suggesting installing QQ or calling the hotline.
        try {
            String url = "mqqwpa://im/chat?chat_type=crm&version=1&uin=" + AppConfig.customerQq;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("你的设备尚未安装手机QQ，\n请下载手机QQ或者拨打客服热线电话");
        }
    }
}
