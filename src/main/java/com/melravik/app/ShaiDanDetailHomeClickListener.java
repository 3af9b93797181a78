/*
 * Opens the personal home page of the record's author, passing the current shaiDanRecord's
 * sd_userid as uid.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

class ShaiDanDetailHomeClickListener implements View.OnClickListener {
    final Activity_ShaiDanDetail activity;

    ShaiDanDetailHomeClickListener(Activity_ShaiDanDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent startPersonalHomePage = new Intent(this.activity, Activity_PersonalHomePage.class);
        // shaiDanRecord must already be loaded; if it is null this click throws
        // NullPointerException.
        startPersonalHomePage.putExtra("uid", this.activity.shaiDanRecord.sd_userid);
        this.activity.startActivity(startPersonalHomePage);
    }
}
