/*
 * Receives the result of a share posted by ZhongJiangShareListener and, on status 200, tells the
 * server with a SHARE request whose reply goes to ReceiveConfirmHandler. Any other status is
 * ignored, and onStart does nothing.
 */
package com.melravik.app;

import android.util.Pair;

import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.UnsupportedEncodingException;

class ShareCompleteListener implements SocializeListeners.SnsPostListener {

    final ZhongJiangShareListener shareListener;

    ShareCompleteListener(ZhongJiangShareListener zhongJiangShareListener) {
        shareListener = zhongJiangShareListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
        // The JSON carries the listener's share_page_type and page_type_id plus a fixed channel of
        // "2". If encoding fails, the exception is only printed and no request is sent.
        if (i == 200){
            // 第三方分享成功后通知服务器
            String json = ViewUtils.buildJson(
                    Pair.create("share_page_type", shareListener.sharePageType),
                    Pair.create("page_type_id", shareListener.pageTypeId),
                    Pair.create("channel", "2"));
            try {
                ApiClient.getInstance(BaseApplication.getInstance().getApplicationContext()).sendRequest(HttpRequest.SHARE, json, new ReceiveConfirmHandler(this));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
