/*
 * Click handler that starts Activity_UsualAddressAdd from the held Activity_UsualAddress with
 * startActivityForResult and request code 1001, the same code AddAddressClickListener and
 * UsualAddressMenuItemListener use.
 */
package com.melravik.app;

import android.content.Intent;
import android.view.View;

class AddAddressButtonListener implements View.OnClickListener {

    final Activity_UsualAddress activity;

    AddAddressButtonListener(Activity_UsualAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        //添加地址
        //跳转到添加地址页面
        activity.startActivityForResult(new Intent(activity, Activity_UsualAddressAdd.class), 1001);
    }
}
