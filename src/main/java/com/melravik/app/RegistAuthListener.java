/*
 * Handles the callbacks of a social-platform authorisation for Activity_Regist. Start shows a
 * toast and the activity's loading dialog, while error and cancel show a toast and hide it again.
 * On completion the activity's socialService is asked for the user's profile, and the returned
 * bundle goes to RegistPlatformDataListener, so the loading dialog stays up through the profile
 * fetch and the login request.
 */
package com.melravik.app;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class RegistAuthListener implements SocializeListeners.UMAuthListener {
    final Activity_Regist activity;

    RegistAuthListener(Activity_Regist activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Toast.makeText(this.activity.context, "授权开始", Toast.LENGTH_SHORT).show();
        this.activity.showLoadingDialog();
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        Toast.makeText(this.activity.context, "授权错误", Toast.LENGTH_SHORT).show();
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // The profile is always fetched for SHARE_MEDIA.QQ, whatever platform the callback
        // reports.
        this.activity.socialService.getPlatformInfo(this.activity, SHARE_MEDIA.QQ, new RegistPlatformDataListener(this, value));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(this.activity.context, "授权取消", Toast.LENGTH_SHORT).show();
        this.activity.dismissLoadingDialog();
    }
}
