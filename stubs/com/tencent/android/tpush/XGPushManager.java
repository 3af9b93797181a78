// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): its registration entry point, written from the app's callers.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

/** Registers the device; the result goes to the app's push receivers as a broadcast. */
public class XGPushManager {

	private XGPushManager() {
	}

	public static void registerPush(Context context, String account) {
		Intent result = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
		result.setPackage(context.getPackageName());
		result.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, XGPushConfig.getOrCreateToken(context));
		context.sendBroadcast(result);
	}
}
