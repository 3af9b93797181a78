/*
 * Share button handler on the lottery screen that posts the prepared share to the WEIXIN target.
 * SharePostListener and ShareResponseHandler later read its page type, page type id and dialog to
 * report the share and update the screen.
 */
package com.melravik.app;

import android.app.Dialog;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

class ShareClickListener3 implements View.OnClickListener {
	final UMSocialService socialService;
	final Activity_ZhongJiang activity;
	final String pageType;
	final String pageTypeId;
	final Dialog dialog;
	ShareClickListener3(Activity_ZhongJiang activity,
			UMSocialService socialService, String pageType, String pageTypeId, Dialog dialog) {
		this.activity = activity;
		this.pageType = pageType;
		this.pageTypeId = pageTypeId;
		this.socialService = socialService;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		socialService
				.postShare(activity, SHARE_MEDIA.WEIXIN,
						new SharePostListener(this));
	}
}
