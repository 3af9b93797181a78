/*
 * Activity that inherits its callback handling from WXCallbackActivity; its one override passes
 * the persistable onCreate variant straight to the superclass.
 */
package com.melravik.app.wxapi;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements
		IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}
}
