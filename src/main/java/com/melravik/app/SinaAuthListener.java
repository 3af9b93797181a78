/*
 * Receives the Sina authorization callbacks for Activity_Regist. Start shows a toast and the
 * loading dialog, and cancel shows a toast and closes the dialog. A completion whose bundle
 * carries a non-empty uid asks the social service for the Sina profile and hands the result to
 * SinaDataListener. A completion without a uid shows a toast and closes the dialog.
 */
package com.melravik.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaAuthListener implements SocializeListeners.UMAuthListener {

    final Activity_Regist activity;

    SinaAuthListener(Activity_Regist regist) {
        activity = regist;
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media)
    {
        Toast.makeText(activity.context, "\u6388\u6743\u53D6\u6D88", Toast.LENGTH_SHORT).show();
        activity.dismissLoadingDialog();
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media)
    {
        if(bundle != null && !TextUtils.isEmpty(bundle.getString("uid")))
        {
            // The dialog stays open here; SinaDataListener or its login handler closes it later.
            activity.socialService.getPlatformInfo(activity, com.umeng.socialize.bean.SHARE_MEDIA.SINA,new SinaDataListener(this));
        } else
        {
            Toast.makeText(activity, "\u6388\u6743\u5931\u8D25", Toast.LENGTH_SHORT).show();
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onError(SocializeException socializeexception, SHARE_MEDIA share_media)
    {
    }

    @Override
    public void onStart(SHARE_MEDIA share_media)
    {
        Toast.makeText(activity.context, "\u6388\u6743\u5F00\u59CB", Toast.LENGTH_SHORT).show();
        activity.showLoadingDialog();
    }
}
