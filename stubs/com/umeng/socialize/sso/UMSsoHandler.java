// Stand-in for the Umeng social SDK (com.umeng.socialize): the base of its platform sign-in handlers, written from the app's callers.
package com.umeng.socialize.sso;

import android.content.Intent;

/** A platform handler. This stand-in reaches no platform app, so there is nothing to register or answer. */
public abstract class UMSsoHandler {

	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
