/*
 * Confirm-button listener for deleting one saved address. It holds the address list screen and the
 * chosen address, and on a click it closes the dialog, shows a progress message and then asks the
 * screen to delete that address.
 */
package com.melravik.app;

import android.content.DialogInterface;

import com.melravik.app.model.MemberAddressInfo;

class DeleteAddressListener implements DialogInterface.OnClickListener {

    final Activity_UsualAddress activity;
    final MemberAddressInfo addressInfo;

    DeleteAddressListener(Activity_UsualAddress usualAddress, MemberAddressInfo memberAddressInfo) {
        activity = usualAddress;
        addressInfo = memberAddressInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 开始删除地址
        dialogInterface.dismiss();
        activity.showLoadingDialogWithMessage("正在删除地址，请耐心等待");
        activity.deleteAddress(addressInfo);
    }
}
