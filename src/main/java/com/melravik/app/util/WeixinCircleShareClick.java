/*
 * Click handler for the share sheet's moments entry. It posts the prepared share content to WeChat
 * moments through the shared service. It keeps the page-type values and the dialog for the
 * listener that reports a completed share.
 */
package com.melravik.app.util;

import android.app.Dialog;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

final class WeixinCircleShareClick implements View.OnClickListener {
    final UMSocialService umSocialService;
    final View view;
    final String share_page_type;
    final String page_type_id;
    final Dialog dialog;

    WeixinCircleShareClick(UMSocialService umSocialService, View view, String share_page_type, String page_type_id, Dialog dialog) {
        this.umSocialService = umSocialService;
        this.view = view;
        this.share_page_type = share_page_type;
        this.page_type_id = page_type_id;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        // Uses the inflated sheet's context rather than the clicked view's; the result arrives in
        // WeixinCircleShareListener.
        umSocialService.postShare(view.getContext(), SHARE_MEDIA.WEIXIN_CIRCLE, new WeixinCircleShareListener(this));
    }
}
