/*
 * Asks the user to confirm an address before it becomes unchangeable. OK goes to ConfirmOkListener
 * and Cancel to ConfirmCancelListener; each is given this listener so it can reach the adapter and
 * the row position.
 */
package com.melravik.app.adapter;

import android.app.AlertDialog;
import android.view.View;

class ConfirmAddressClickListener implements View.OnClickListener {

    final MemberAddressAdapter adapter;
    /**
     * Row position captured when getView attached the listener.
     */
    final int position;

    ConfirmAddressClickListener(MemberAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
        dialog.setMessage("确定此收货地址吗？确定后将不可修改");
        dialog.setPositiveButton("确定", new ConfirmOkListener(this));
        dialog.setNegativeButton("取消", new ConfirmCancelListener(this));
        dialog.show();
    }

}
