/*
 * Click listener whose only action is calling activity.uploadSign().
 */
package com.melravik.app;

import android.view.View;

class SignUpdateClickListener implements View.OnClickListener {
    final Activity_SignUpdate activity;

    SignUpdateClickListener(Activity_SignUpdate activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.uploadSign();
    }
}
