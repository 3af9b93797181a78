/*
 * Share button listener for Activity_ZhongJiang that posts straight to WeChat Moments without a
 * platform panel. It holds the values the later steps read: ShareCompleteListener sends
 * share_page_type and page_type_id to the server, and ReceiveConfirmHandler dismisses the dialog
 * on a "200" reply.
 */
package com.melravik.app;

import android.app.Dialog;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

class ZhongJiangShareListener implements View.OnClickListener {

    final Activity_ZhongJiang activity;
    final Dialog dialog;
    final UMSocialService shareService;
    final String sharePageType;
    final String pageTypeId;

    ZhongJiangShareListener(Activity_ZhongJiang zhongJiangActivity, UMSocialService shareService, String sharePageType, String pageTypeId, Dialog dialog) {
        activity = zhongJiangActivity;
        this.shareService = shareService;
        this.sharePageType = sharePageType;
        this.pageTypeId = pageTypeId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        shareService.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareCompleteListener(this));
    }
}
