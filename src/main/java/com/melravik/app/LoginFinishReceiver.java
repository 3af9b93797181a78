/*
 * Closes the login screen whenever a broadcast reaches this receiver; the intent's action and
 * extras are not looked at.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginFinishReceiver extends BroadcastReceiver {
    final Activity_Login login;

    LoginFinishReceiver(Activity_Login login) {
        this.login = login;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        login.finish();

    }

}
