// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush): its background service, which the app starts.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** No push server is reachable here, so the service has no connection to keep. */
public class XGPushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
