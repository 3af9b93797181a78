/*
 * Reacts to connectivity broadcasts by reading the current Wi-Fi and mobile states and starting
 * ServiceDownloadManager with a "network_type" extra. The value is "wifi" or "4g". Any exception
 * while doing this is printed and the broadcast is otherwise ignored.
 */
package com.melravik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;

public class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * Keep the states read during the most recent broadcast received by this instance.
	 */
	State wifiState = null;
	State mobileState = null;

	/**
	 * 接受网络改变信息
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// A missing network type has no NetworkInfo and is treated as not connected.
		try {
			ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			wifiState = wifiInfo != null ? wifiInfo.getState() : null;
			mobileState = mobileInfo != null ? mobileInfo.getState() : null;
			Intent newIntent = new Intent(context, ServiceDownloadManager.class);
			Bundle b = new Bundle();
			// "wifi" is reported only when Wi-Fi is connected and mobile is not. Both connected,
			// neither connected, or mobile only all report "4g".
			if (wifiState != null && State.CONNECTED == wifiState && State.CONNECTED != mobileState) {
				// 处理wifi连接之后的逻辑
				b.putString("network_type", "wifi");
				newIntent.putExtras(b);
				context.startService(newIntent);
			} else {
				b.putString("network_type", "4g");
				newIntent.putExtras(b);
				context.startService(newIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
