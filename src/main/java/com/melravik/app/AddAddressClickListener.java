/*
 * Click handler with the same effect as AddAddressButtonListener: it starts
 * Activity_UsualAddressAdd for a result with request code 1001, so either view leads into the same
 * add-address flow.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

class AddAddressClickListener implements View.OnClickListener {

    final Activity_UsualAddress activity;

    AddAddressClickListener(Activity_UsualAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //添加地址
        //跳转到添加地址页面
        activity.startActivityForResult(new Intent(activity, Activity_UsualAddressAdd.class), 1001);
    }
}
