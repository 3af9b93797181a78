/*
 * Sets up the host activity's title bar for the personal center when a broadcast names tab index
 * 4, then refreshes the tab-four fragment's view.
 */
package com.melravik.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melravik.app.Activity_Tab;

class Tab4TitleReceiver extends BroadcastReceiver {
    final Activity_Tab4.IndexFragment fragment;
    Tab4TitleReceiver(Activity_Tab4.IndexFragment f) { fragment = f; }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // An absent "tab_index" reads as 0 and is ignored; an intent with no extras throws
        // NullPointerException.
        int tabIndex = extras.getInt("tab_index");

        // The host activity must be an Activity_Tab, or the casts throw ClassCastException; the
        // back button is hidden, search and settings are shown, and the title becomes the personal
        // center label.
        if (tabIndex == 4) {
            ((Activity_Tab) fragment.getActivity()).getTitleBar().setBackVisible(false);
            ((Activity_Tab) fragment.getActivity()).setSearchHidden(false);
            ((Activity_Tab) fragment.getActivity()).getTitleBar().setTitle("个人中心");
            ((Activity_Tab) fragment.getActivity()).setSettingVisible(true);
            ((Activity_Tab) fragment.getActivity()).setTitleOrLogo(false, "个人中心");

            // The view refreshes only after the title bar is configured.
            fragment.refreshView();
        }
    }
}
