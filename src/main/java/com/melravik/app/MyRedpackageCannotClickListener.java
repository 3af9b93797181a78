/*
 * Click handler on Activity_MyRedpackage that opens Activity_MyRedpackage_Cannot with an explicit
 * intent that carries no extras.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

class MyRedpackageCannotClickListener implements View.OnClickListener {
    final Activity_MyRedpackage activity;

    MyRedpackageCannotClickListener(Activity_MyRedpackage activity_myredpackage) {
        this.activity = activity_myredpackage;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, Activity_MyRedpackage_Cannot.class));
    }
}
