/*
 * Callback for revoking the QQ authorization during logout; both methods are empty, so the start
 * and the completion status are ignored.
 */
package com.valvilor.common;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class QqDeleteOauthListener implements SocializeListeners.SocializeClientListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {
    }
}
