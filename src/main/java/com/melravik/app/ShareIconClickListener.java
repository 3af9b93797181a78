/*
 * Share icon inside the help popup. It hides the activity's share hint text and opens the
 * "lottery" share dialog with the activity's share title, content, image and URL. It then closes
 * the popup.
 */
package com.melravik.app;

import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melravik.app.util.DialogUtil;

class ShareIconClickListener implements View.OnClickListener {
	final PopupWindow popupWindow;
	final HelpPopupRunnable helpRunnable;
	ShareIconClickListener(HelpPopupRunnable helpRunnable,PopupWindow popupWindow)
	{
		this.helpRunnable=helpRunnable;
		this.popupWindow=popupWindow;
	}
	@Override
	public void onClick(View v) {
		helpRunnable.holder.activity.shareText.setVisibility(View.INVISIBLE);
		DialogUtil.showShareDialog(helpRunnable.holder.activity,
				"lottery", helpRunnable.holder.activity.shareTitle,
				helpRunnable.holder.activity.shareContent,
				helpRunnable.holder.activity.shareImage,
				helpRunnable.holder.activity.shareUrl);
		// Dismissing the popup and restoring alpha to 1 undoes the 0.4 dimming set when the popup
		// appeared.
		if (popupWindow != null) {
			popupWindow.dismiss();
			WindowManager.LayoutParams params = helpRunnable.holder.activity.getWindow()
					.getAttributes();
			params.alpha = 1f;
			helpRunnable.holder.activity.getWindow().setAttributes(params);
		}
	}
}
