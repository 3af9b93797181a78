/*
 * Reacts to the outcome of a social share post. Only status code 200 sends a SHARE request to the
 * app server, with a JSON body carrying the share page type, the page type id and channel "1". The
 * server's reply goes to ShareResponseHandler.
 */
package com.melravik.app;

import android.util.Pair;

import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.ViewUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.UnsupportedEncodingException;

class SharePostListener implements SocializeListeners.SnsPostListener {
	final ShareClickListener3 clickListener;
	SharePostListener(ShareClickListener3 clickListener) {
		this.clickListener = clickListener;
    }
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
		if (stCode == 200) {
			String json = ViewUtils.buildJson(
					Pair.create("share_page_type", clickListener.pageType),
					Pair.create("page_type_id", clickListener.pageTypeId),
					Pair.create("channel", "1"));
			// An UnsupportedEncodingException while building the request is only logged. The share
			// then goes unreported and the screen stays unchanged.
			try {
				ApiClient client = ApiClient
						.getInstance(BaseApplication.getInstance()
								.getApplicationContext());
				client.sendRequest(HttpRequest.SHARE, json,
						new ShareResponseHandler(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
