/*
 * Handles a tap on a red packet row in Activity_MyRedpackage. Only items whose canuse is "1"
 * respond. For those, shengxiao "0" switches the app to tab 1 and shengxiao "1" opens the item's
 * target_url; any other value does nothing.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melravik.app.model.VOHongBaoResponse;
import com.melravik.app.util.UrlOpener;

class MyRedpackageItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_MyRedpackage activity;

    MyRedpackageItemClickListener(Activity_MyRedpackage activity_myredpackage) {
        this.activity = activity_myredpackage;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // getItemAtPosition goes through the list's own adapter, so a tap on a header row yields
        // null and is skipped by the check below.
        VOHongBaoResponse redpackage = (VOHongBaoResponse) adapter.getItemAtPosition(position);
        if (redpackage != null && redpackage.canuse.equals("1")) {
            if (redpackage.shengxiao.equals("0")) {
                // The broadcast carries tab_index 1 in its extras so a receiver for this action
                // can pick the tab before Activity_Tab is brought forward.
                Intent broadcast = new Intent("com.melravik.broadcast.tab.go");
                Bundle bundle = new Bundle();
                bundle.putInt("tab_index", 1);
                broadcast.putExtras(bundle);
                this.activity.sendBroadcast(broadcast);
                Intent intent = new Intent();
                intent.setClass(this.activity, Activity_Tab.class);
                // CLEAR_TOP closes any activities above an existing Activity_Tab in the task
                // instead of stacking a new copy on them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
            } else if (redpackage.shengxiao.equals("1")) {
                UrlOpener.open(this.activity.context, redpackage.target_url);
            }
        }
    }
}
