/*
 * Applies an updated user sent by broadcast to the tab-four fragment. When the intent carries a
 * VOUser under its class name, the user is stored as rechargeUser and bound, and four counts are
 * requested again.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melravik.app.model.VOUser;

class UserUpdateReceiver extends BroadcastReceiver {
    final Activity_Tab4.IndexFragment fragment;
    UserUpdateReceiver(Activity_Tab4.IndexFragment f) { fragment = f; }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no extras throws NullPointerException; extras without the user do
        // nothing.
        Bundle extras = intent.getExtras();
        VOUser user = (VOUser) extras.getSerializable(VOUser.class.getName());
        if (user != null) {
            // The user is stored and bound before the count requests start, so the later requests
            // run after the screen shows the new user.
            fragment.rechargeUser = user;
            fragment.bindUser(user);
            fragment.requestFollowShaidanNums();
            fragment.requestDuobaoRecordNums();
            fragment.requestWinRecordNums();
            fragment.requestShaidanNums();
        }
    }
}
