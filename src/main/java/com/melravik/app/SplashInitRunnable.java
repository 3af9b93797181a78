/*
 * Starts the splash-time requests in order: app-start config, shop list, latest draws, and then
 * member info, but only when a user uid is saved.
 */
package com.melravik.app;

import android.content.SharedPreferences;

import com.bravoza.lib.utils.PrefsUtil;

class SplashInitRunnable implements Runnable {

	final SplashIntentService service;
	
	SplashInitRunnable(SplashIntentService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.requestAppStart();
		service.loadShopList(0,0);
		service.loadNewestJiexiao(); //加载最新开奖
		
		SharedPreferences preferences = PrefsUtil.getDefaultPrefs(BaseApplication.getInstance().getApplicationContext());
		// When no uid is stored, the default is returned and the member-info request is skipped.
		String uid = PrefsUtil.getStringWithDefault(preferences, "user.uid", "");
		if (!uid.equals("")) { //已保存用户uid
			service.loadMemberInfo(BaseApplication.getInstance().getApplicationContext());//获取会员信息
		}
	}
}
