/*
 * Share button listener for the Activity_WebView_ShiShiCai screen. Each click sets the share
 * panel's platforms to WeChat, WeChat Moments, QQ and QZone, in that order, and then opens the
 * panel.
 */
package com.melravik.app;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareClickListener2 implements View.OnClickListener {

    final Activity_WebView_ShiShiCai activity;

    ShareClickListener2(Activity_WebView_ShiShiCai webViewShiShiCaiActivity) {
        activity = webViewShiShiCaiActivity;
    }

    @Override
    public void onClick(View view) {
        // 确定分享平台
        activity.shareService.getConfig().setPlatforms(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        );
        activity.shareService.openShare(activity, false);
    }
}
