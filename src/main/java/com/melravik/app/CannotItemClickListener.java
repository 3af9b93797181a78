/*
 * Row-click listener for Activity_MyRedpackage_Cannot whose onItemClick body is empty, so tapping
 * a row on that screen has no effect.
 */
package com.melravik.app;

import android.view.View;
import android.widget.AdapterView;

class CannotItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_MyRedpackage_Cannot activity;

    CannotItemClickListener(Activity_MyRedpackage_Cannot activity_myredpackage_cannot) {
        this.activity = activity_myredpackage_cannot;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }
}
