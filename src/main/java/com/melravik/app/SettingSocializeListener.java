/*
 * Social client listener whose onStart and onComplete do nothing, giving the settings screen a
 * callback that reacts to neither event.
 */
package com.melravik.app;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SettingSocializeListener implements SocializeListeners.SocializeClientListener {
    final Activity_setting settingActivity;

    SettingSocializeListener(Activity_setting setting) {
        this.settingActivity = setting;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int arg0, SocializeEntity arg1) {

    }
}
