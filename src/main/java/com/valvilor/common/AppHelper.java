/*
 * Static helpers for app-wide identity and session teardown. logout drives the teardown: it may
 * show a toast, opens the registration screen, removes the stored user keys, broadcasts a logout
 * action and revokes three social-login authorizations. It then schedules ClearAccountTask to
 * reset the shared lastAccount field. getUserAgent combines the app version, SDK level, stored
 * uid, device id, channel and push token into the User-Agent string that the browser fragments
 * use.
 */
package com.valvilor.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melravik.app.Activity_Regist;
import com.melravik.app.R;
import com.melravik.app.util.DeviceUtil;
import com.tencent.android.tpush.XGPushConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.bravoza.lib.utils.PrefsUtil;

public class AppHelper {
	/**
	 * Text of the last logout toast; logout skips a repeat of the same text until ClearAccountTask
	 * clears this field four seconds later.
	 */
	static String lastAccount = "";

	/**
     * 获取当前版本SdkVersion
     * @return 平台版本
     */
    public static int getSdkVersion() {
    	return Build.VERSION.SDK_INT;
    }
    
    /**
     * 获得应用程序版本号
     *
     * @return
     */
    public static String getAppVersion(Context mContext) {
        // This value is returned only when the lookup throws; a null or empty versionName yields
        // an empty string instead.
        String versionName = "0.0.0";
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(
            		mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
    

    /**
     * Synchronized on the class, so concurrent calls check and update lastAccount one at a time; a
     * null context makes the whole call a no-op. The account argument is shown as the toast text.
     */
    public static  synchronized void  logout(Context context,String account) {
    	if(context!=null){
    		if(!lastAccount.equals(account)){
    			showToast(context, account);
    			lastAccount = account;
    		}
			Intent intent = new Intent(context, Activity_Regist.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			clearUserPrefs(context);
			sendLogoutBroadcast(context);
			deleteSocialAuth(context);
	         // new Handler() binds to the calling thread's Looper, so logout must run on a thread
	         // that has one, such as the main thread.
	         new Handler().postDelayed(new ClearAccountTask(), 4000L);
         }
    }
    
    private static void showToast(Context context,String message) {
    	if(context!=null){
    		View inflate = LayoutInflater.from(context).inflate(R.layout.toast_z, null);
    		Toast customToast = new Toast(context.getApplicationContext());
    		customToast.setView(inflate);
    		TextView toastTitle= (TextView) inflate.findViewById(R.id.TextViewInfo);
    		toastTitle.setTextColor(Color.WHITE);
    		toastTitle.setText(message);
    		customToast.setGravity(Gravity.CENTER, 0, 0);
    		if(customToast != null){
    			customToast.show();
    		}
    	}
    }
    
	/**
	 * Removes each user.* key with its own commit; once user.uid is gone, getUid falls back to
	 * "0".
	 */
	private static void clearUserPrefs(Context context) {
		if(context!=null) {
            PrefsUtil.removePref(context, "user.uid");
            PrefsUtil.removePref(context, "user.groupName");
            PrefsUtil.removePref(context, "user.username");
            PrefsUtil.removePref(context, "user.mobile");
            PrefsUtil.removePref(context, "user.groupid");
            PrefsUtil.removePref(context, "user.money");
            PrefsUtil.removePref(context, "user.score");
            PrefsUtil.removePref(context, "user.jingyan");
            PrefsUtil.removePref(context, "user.img");
            PrefsUtil.removePref(context, "user.qianming");
		}
	}
    
    private static void sendLogoutBroadcast(Context context) {
        // Receivers of this action find the extra "loginout" set to the string "true".
        Intent intent = new Intent("com.melravik.broadcast.login.out");
        Bundle bundle = new Bundle();
        bundle.putString("loginout", "true");
        intent.putExtras(bundle);
		if(context!=null) {
			context.sendBroadcast(intent);
		}
    }
    
    private static void deleteSocialAuth(Context context) {
    	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    	mController.deleteOauth(context, SHARE_MEDIA.SINA, new SinaDeleteOauthListener());
    	mController.deleteOauth(context, SHARE_MEDIA.QQ, new QqDeleteOauthListener());
    	mController.deleteOauth(context, SHARE_MEDIA.WEIXIN, new WeixinDeleteOauthListener());
    }
    
    //User-Agent：应用版本号、SDK版本号、用户id、设备标识、渠道号、信鸽推送token
    public static String getUserAgent(Context context) {
    	return "melravik://" + AppHelper.getAppVersion(context) 
    	        + " (Android;" + "android" + AppHelper.getSdkVersion() + ";zh_CN;ID:6-" + AppHelper.getUid(context) + "-"
                + DeviceUtil.getDeviceId(context) + "-" + AppHelper.getChannelId(context) + "-" + XGPushConfig.getToken(context) + ")";  
    }

    public static String getChannelId(Context context) {
        String s = "0";
        try {
            ApplicationInfo applicationinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            // A missing UMENG_CHANNEL key gives the text "null" through String.valueOf, while
            // absent metadata throws and leaves "0".
            s = String.valueOf(applicationinfo.metaData.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
    
    public static String getUid(Context context) {
		String uid = PrefsUtil.getPrefString(context, "user.uid");
		// An absent or empty uid becomes "0", so the User-Agent never carries an empty id field.
		if(TextUtils.isEmpty(uid)) {
			uid = "0";
		}
		return uid;
	}
}
