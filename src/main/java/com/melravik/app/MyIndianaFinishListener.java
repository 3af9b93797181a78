/*
 * Closes the MyIndiana screen by calling finish() on any click of the view it is set on.
 */
package com.melravik.app;

import android.view.View;

class MyIndianaFinishListener implements View.OnClickListener {
    final MyIndiana myIndiana;

    MyIndianaFinishListener(MyIndiana myIndiana) {
        this.myIndiana = myIndiana;
    }
    @Override
    public void onClick(View v) {
        myIndiana.finish();
    }
}
