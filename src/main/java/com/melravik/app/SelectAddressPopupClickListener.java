/*
 * Select-address button inside the help popup. It launches the usual-address screen with the same
 * extras and request code 1 as the status row's button, then closes the popup.
 */
package com.melravik.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melravik.app.model.VOProduct;

class SelectAddressPopupClickListener implements View.OnClickListener {
	final HelpPopupRunnable helpRunnable;
	final PopupWindow popupWindow;
	SelectAddressPopupClickListener(HelpPopupRunnable helpRunnable,PopupWindow popupWindow)
	{
		this.helpRunnable=helpRunnable;
		this.popupWindow=popupWindow;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(helpRunnable.holder.activity,
				Activity_UsualAddress.class);
		Bundle data = new Bundle();
		data.putSerializable(VOProduct.class.getName(),
				helpRunnable.holder.activity.product);
		intent.putExtras(data);
		intent.putExtra("type", "queren_address");
		intent.putExtra("state", "1");
		helpRunnable.holder.activity.startActivityForResult(intent, 1);
		// Dismissing the popup and setting alpha back to 1 undoes the 0.4 dimming applied when the
		// popup appeared.
		if (popupWindow != null) {
			popupWindow.dismiss();
			WindowManager.LayoutParams params = helpRunnable.holder.activity.getWindow()
					.getAttributes();
			params.alpha = 1f;
			helpRunnable.holder.activity.getWindow().setAttributes(params);
		}
	}
}
