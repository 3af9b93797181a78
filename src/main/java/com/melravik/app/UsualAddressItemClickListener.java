/*
 * Tapping an address row opens a confirmation dialog. Its positive button gives the tapped
 * position to ConfirmAddressDialogListener, which calls confirmAddress, and its negative button
 * only dismisses.
 */
package com.melravik.app;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class UsualAddressItemClickListener implements AdapterView.OnItemClickListener {

    final Activity_UsualAddress activity;

    UsualAddressItemClickListener(Activity_UsualAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确定此收货地址吗？确定后将不可修改");
        // position is captured now, so confirming acts on the row that was tapped even if the
        // dialog stays open for a while.
        builder.setPositiveButton("确定",new ConfirmAddressDialogListener(this,position));
        builder.setNegativeButton("取消",new CancelAddressDialogListener(this));
        builder.show();
    }
}
