/*
 * On click, countInput is set again to its own text and then all of it is selected, so the next
 * typed text replaces the whole count.
 */
package com.melravik.app;

import android.text.Selection;
import android.view.View;

class SmartCarSelectAllClick implements View.OnClickListener {
    final Activity_SmartCar activity;

    SmartCarSelectAllClick(Activity_SmartCar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.countInput.setText(activity.countInput.getText().toString());
        Selection.selectAll(activity.countInput.getText());
    }
}
