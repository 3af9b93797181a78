/*
 * Reports a completed WeChat moments share to the app server. On SDK code 200 it builds a JSON
 * body from the click handler's page-type values plus channel "2" and sends it as a SHARE request;
 * WeixinCircleShareResponse handles the reply.
 */
package com.melravik.app.util;

import android.content.Context;
import android.util.Pair;

import com.melravik.app.BaseApplication;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.UnsupportedEncodingException;

class WeixinCircleShareListener implements SocializeListeners.SnsPostListener {
    final WeixinCircleShareClick parent;

    WeixinCircleShareListener(WeixinCircleShareClick parent) {
        this.parent = parent;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

        // Any other code sends nothing and leaves the share dialog open.
        if (eCode == 200) {
            Context context = BaseApplication.getInstance().getApplicationContext();
            // Channel "2" separates this path from the chat share, which sends "1"; the page-type
            // values are null when the sheet type was neither "lottery" nor "buy".
            String json = ViewUtils.buildJson(Pair.create("share_page_type", parent.share_page_type),
                    Pair.create("page_type_id", parent.page_type_id),
                    Pair.create("channel", "2")
            );
            try {
                ApiClient.getInstance(context).sendRequest(HttpRequest.SHARE, json, new WeixinCircleShareResponse(this));

            } catch (UnsupportedEncodingException e2) {
                // An encoding failure is only printed; no request is sent and the dialog stays
                // open.
                e2.printStackTrace();
            }
        }


    }
}
