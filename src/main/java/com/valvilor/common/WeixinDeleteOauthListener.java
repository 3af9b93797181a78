/*
 * Callback for revoking the WeChat authorization during logout; both methods are empty, so the
 * start and the completion status are ignored.
 */
package com.valvilor.common;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class WeixinDeleteOauthListener implements SocializeListeners.SocializeClientListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {
    }
}
