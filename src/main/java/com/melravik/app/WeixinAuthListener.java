/*
 * Tracks the WeChat authorization started from Activity_Regist. Start shows a toast and the
 * loading dialog, while error and cancel show a toast and dismiss it. Completion asks
 * socialService for the WEIXIN platform user info through a WeixinDataListener that keeps a
 * reference to this listener. The dialog is not dismissed on completion, so it stays up while the
 * profile request runs.
 */
package com.melravik.app;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeixinAuthListener implements SocializeListeners.UMAuthListener
{

    final Activity_Regist activity;

    WeixinAuthListener(Activity_Regist activity)
    {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA arg0)
    {
        Toast.makeText(activity.context, "授权开始", Toast.LENGTH_SHORT)
                .show();
        activity.showLoadingDialog();

    }

    @Override
    public void onError(SocializeException arg0, SHARE_MEDIA arg1)
    {
        Toast.makeText(activity.context, "授权错误",
                Toast.LENGTH_SHORT).show();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onComplete(Bundle arg0, SHARE_MEDIA arg1)
    {
        // The listener receives this instance, so it can reach the same Activity_Regist.
        activity.socialService.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN,
                new WeixinDataListener(this));

    }

    @Override
    public void onCancel(SHARE_MEDIA arg0)
    {
        Toast.makeText(activity.context, "授权取消",
                Toast.LENGTH_SHORT).show();
        activity.dismissLoadingDialog();
    }
}
