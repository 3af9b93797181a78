/*
 * A click listener whose onClick does nothing, so a view given it consumes taps without any
 * visible effect.
 */
package com.melravik.app;

import android.view.View;

class PersonalInfoNoOpClickListener implements View.OnClickListener {

    final Activity_PersonalInformation activity;

    PersonalInfoNoOpClickListener(Activity_PersonalInformation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Do nothing
    }
}
