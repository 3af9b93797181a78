// Stand-in for the Umeng social SDK (com.umeng.socialize): its share/sign-in service, written from the app's callers.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares and signs in. No third-party platform is reachable here: shares and sign-outs report
 * success; a sign-in asks in a dialog, then signs in the device's account on that platform.
 * Listeners are called on the main thread.
 */
public class UMSocialService {
	/** Status of a completed request. */
	private static final int OK = 200;
	/** Status of a profile request without an authorised account. */
	private static final int NOT_AUTHORISED = -101;

	private final SocializeEntity entity;
	private final SocializeConfig config = new SocializeConfig();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Accounts signed in, by platform. */
	private final Map<SHARE_MEDIA, String> authorised = new HashMap<SHARE_MEDIA, String>();
	private String shareContent;
	private UMediaObject shareMedia;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia = media;
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		if (listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(platform, OK, entity);
			}
		});
	}

	public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		postShare(context, platform, listener);
	}

	/** Shows the panel of the configured platforms; picking one shares to it. */
	public void openShare(final Activity activity, boolean forceLogin) {
		final List<SHARE_MEDIA> platforms = config.getPlatforms();
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).name();
		}
		new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				postShare(activity, platforms.get(which), null);
			}
		}).show();
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				authorised.remove(platform);
				listener.onStart();
				listener.onComplete(OK, entity);
			}
		});
	}

	/**
	 * Stands in for the platform's authorisation page: a dialog asks to let the app sign in with
	 * the device's account on that platform. Allowing completes with the account's ids (uid,
	 * openid, access_token); declining or dismissing cancels.
	 */
	public void doOauthVerify(final Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				final boolean[] answered = new boolean[1];
				new AlertDialog.Builder(context).setTitle(platform.name()).setMessage("允许使用你的" + platform.name() + "帐号登录？")
						.setPositiveButton("授权", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								answered[0] = true;
								String id = account(context, platform);
								authorised.put(platform, id);
								Bundle value = new Bundle();
								value.putString("uid", id);
								value.putString("openid", id);
								value.putString("access_token", Integer.toHexString(id.hashCode()));
								listener.onComplete(value, platform);
							}
						})
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								if (!answered[0]) {
									listener.onCancel(platform);
								}
							}
						}).setNegativeButton("取消", null).show();
			}
		});
	}

	/** The profile of the account authorised on that platform, under each platform's key names. */
	public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				String id = authorised.get(platform);
				if (id == null) {
					listener.onComplete(NOT_AUTHORISED, null);
					return;
				}
				String name = platform.name() + "用户" + id.substring(id.length() - 4);
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("uid", id);
				info.put("openid", id);
				info.put("unionid", id);
				info.put("screen_name", name);
				info.put("nickname", name);
				info.put("gender", "男");
				info.put("sex", "1");
				info.put("province", "");
				info.put("city", "");
				info.put("location", "");
				info.put("country", "");
				info.put("profile_image_url", "");
				info.put("headimgurl", "");
				listener.onComplete(OK, info);
			}
		});
	}

	/** The device's account on a platform: the platform and the device id. */
	static String account(Context context, SHARE_MEDIA platform) {
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return platform.name().toLowerCase() + "_" + (device == null ? "0000" : device);
	}
}
