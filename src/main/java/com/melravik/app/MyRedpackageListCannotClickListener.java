/*
 * Click handler on Activity_MyRedpackageList that starts Activity_MyRedpackage_Cannot with an
 * explicit intent and no extras.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

class MyRedpackageListCannotClickListener implements View.OnClickListener {
    final Activity_MyRedpackageList activity;

    MyRedpackageListCannotClickListener(Activity_MyRedpackageList activity_myredpackagelist) {
        this.activity = activity_myredpackagelist;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, Activity_MyRedpackage_Cannot.class));
    }
}
