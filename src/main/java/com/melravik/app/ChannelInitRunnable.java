package com.melravik.app;

import com.melravik.app.util.ExiugeUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Starts usage analytics with the app key and install channel named in the manifest
 * (UMENG_APPKEY, UMENG_CHANNEL).
 */
class ChannelInitRunnable implements Runnable {

	final Activity_Tab activity;

	ChannelInitRunnable(Activity_Tab activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(
				activity.getApplicationContext(),
				ExiugeUtil.getMetaData(activity, "UMENG_APPKEY"),
				ExiugeUtil.getMetaData(activity, "UMENG_CHANNEL")));
	}
}
