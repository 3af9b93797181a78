/*
 * Social client listener for Activity_setting with empty start and complete callbacks, so passing
 * it brings no reaction to either event.
 */
package com.melravik.app;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SettingShareListener implements SocializeListeners.SocializeClientListener {
    final Activity_setting settingActivity;

    SettingShareListener(Activity_setting setting) {
        this.settingActivity = setting;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int arg0, SocializeEntity arg1) {

    }
}
