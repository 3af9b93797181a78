/*
 * Settings screen. onCreate hides the logout button when no uid is saved and starts a background
 * cache count. updateCacheSize sets cacheSize from a worker thread, then posts message 1001 to
 * SettingHandler, which holds this activity. logout clears the stored user keys, drops three
 * third-party authorisations, broadcasts and finishes.
 */
package com.melravik.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melravik.app.config.AppConfig;
import com.melravik.app.util.ExiugeUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.bravoza.lib.utils.PrefsUtil;
import com.bravoza.lib.utils.VersionInfo;

import java.io.File;
import java.util.Locale;

/**
 * 设置 (opened from the main menu): cache size and clearing, share the app, feedback, about,
 * call the service phone, and log out (user.* prefs removed, login.out broadcast, third-party
 * authorisations deleted).
 */
public class Activity_setting extends CommonActivity {

	TextView cacheSizeView;
	/**
	 * Display text for the cache size, written by the worker thread as "%.2fM".
	 */
	String cacheSize = "0M";
	Button logoutButton;

	Handler handler = new SettingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setupToolbar("设置");
		cacheSizeView = (TextView) findViewById(R.id.textview_size);
		((TextView) findViewById(R.id.textview_version)).setText(VersionInfo.getVersionName(this));
		findViewById(R.id.linearlayout_menu1).setOnClickListener(this);
		findViewById(R.id.linearlayout_menu2).setOnClickListener(this);
		findViewById(R.id.linearlayout_menu3).setOnClickListener(this);
		findViewById(R.id.linearlayout_menu4).setOnClickListener(this);
		findViewById(R.id.linearlayout_menu5).setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.button_logout);
		logoutButton.setOnClickListener(this);
		// Logout is shown only when "user.uid" is non-empty.
		logoutButton.setVisibility(PrefsUtil.getPrefString(this, "user.uid").isEmpty() ? View.GONE : View.VISIBLE);
		updateCacheSize(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linearlayout_menu1:// 清除缓存
				// Clearing and recounting run in the background, so the toast appears before the
				// deletion is done.
				updateCacheSize(true);
				showToast("缓存已清除");
				break;
			case R.id.linearlayout_menu2:// 分享应用
				ExiugeUtil.shareContent(this, "示例应用分享下载", AppConfig.x, AppConfig.x, "");
				break;
			case R.id.linearlayout_menu3:
				startActivity(new Intent(this, Activity_FeedBack.class));
				break;
			case R.id.linearlayout_menu4:
				startActivity(new Intent(this, Activity_AboutWe.class));
				break;
			case R.id.linearlayout_menu5:// 客服电话
				new AlertDialog.Builder(this).setTitle("联系客服").setMessage("拨打客服电话 " + AppConfig.customerPhone)
						.setPositiveButton("拨打", new CallPhoneClickListener(this)).setNegativeButton("取消", null).show();
				break;
			case R.id.button_logout:
				logout();
				break;
		}
		// super.onClick runs after the switch, for every clicked view.
		super.onClick(v);
	}

	/**
	 * Measures (and, when clear is true, first empties) the cache directory on a worker thread;
	 * the size reaches cacheSizeView through message 1001.
	 */
	void updateCacheSize(final boolean clear) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (clear) {
					// The delete pass runs first, then the directory is measured again, so the
					// shown size is whatever remains.
					sizeOf(getCacheDir(), true);
				}
				// Converts bytes to megabytes with two decimals, using Locale.US to keep a dot;
				// for example, 3,145,728 bytes gives "3.00M".
				cacheSize = String.format(Locale.US, "%.2fM", sizeOf(getCacheDir(), false) / 1024f / 1024f);
				handler.sendEmptyMessage(1001);
			}
		}).start();
	}

	/**
	 * Sums the lengths of the files below file, recursing into directories; with delete set, each
	 * child is removed after it is counted, so a directory is emptied before its own delete.
	 * Returns 0 when listFiles gives null.
	 */
	static long sizeOf(File file, boolean delete) {
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				// Only file lengths are added; a directory adds just the total of its contents.
				size += child.isDirectory() ? sizeOf(child, delete) : child.length();
				if (delete) {
					child.delete();
				}
			}
		}
		return size;
	}

	void logout() {
		SharedPreferences prefs = PrefsUtil.getDefaultPrefs(this);
		SharedPreferences.Editor editor = prefs.edit();
		// Every key starting with "user." is removed in one editor, which is committed once.
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith("user.")) {
				editor.remove(key);
			}
		}
		// commit writes synchronously, so the keys are gone before the broadcast and finish below.
		editor.commit();
		UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		// Each platform gets its own listener class.
		socialService.deleteOauth(this, SHARE_MEDIA.SINA, new SettingShareListener(this));
		socialService.deleteOauth(this, SHARE_MEDIA.QQ, new SettingSocializeListener(this));
		socialService.deleteOauth(this, SHARE_MEDIA.WEIXIN, new ShareClientListener(this));
		sendLoginOutBroadcast();
		showToast("已退出登录");
		finish();
	}
}
