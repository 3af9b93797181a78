/*
 * Static view helpers: a shared click-rate guard, a press animation that grows a view and hands
 * off to ScaleBackListener to shrink it, a rotation loaded from resources, a JSON builder, and a
 * request signature built from the stored uid and auth key.
 */
package com.melravik.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import com.melravik.app.BaseApplication;
import com.melravik.app.R;
import com.melravik.app.config.MessageFactory;
import com.bravoza.lib.utils.PrefsUtil;

import org.json.JSONObject;

/**
 * Description: 界面工具类
 * 
 */
public class ViewUtils {
	/**
	 * Shared by every caller of isRapidClick, so one guard covers all views; it starts at 0.
	 */
	private static long lastClickTime;

    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // Take clicks at 1000 ms and 1500 ms. The gap of 500 is under 800, so the second click is
        // rapid and lastClickTime stays 1000; the window is measured from the last accepted click.
        if (0 < timeInterval && timeInterval < 800) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

	/**
	 * Description: 视图设置缩放动画
	 */

	public static void playPressAnimation(final View view) {
		ScaleAnimation pressAnimation = new ScaleAnimation(1.f, 1.2f, 1.f, 1.2f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f);
		pressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		pressAnimation.setDuration(250);
		pressAnimation.setFillAfter(true);
		view.startAnimation(pressAnimation);
		// startAnimation only schedules the animation, so a listener set afterwards still receives
		// its end.
		pressAnimation.setAnimationListener(new ScaleBackListener(view));
	}
	
	/**
     * Description: 视图设置旋转动画
     */
    public static void playRotateAnimation(final View view){
    	view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.rotateanim));
    }
    
    /**
     * Description: 通用形式的构造json字符串
     */
    public static String buildJson(Pair<String, String> ...keys){
    	JSONObject json = new JSONObject();
    	try {
    		for (Pair<String, String> pair : keys) {
				// A later pair with the same key replaces the earlier value. An exception stops
				// the loop and keeps the pairs already added.
				json.put(pair.first, pair.second);
				
			}
		} catch (Exception e) {
		}
    	return json.toString();
    }
    
    /**
     * Description: 生成签名
     */
    public static String getAuthSign(String content) {
    	Context context = BaseApplication.getInstance().getApplicationContext();
    	String uid = PrefsUtil.getPrefString(context, "user.uid");
    	// Without a uid, the content is signed together with the local key. With a uid, it is
    	// signed with the uid and the decrypted auth key, and that key falls back to empty if
    	// decryption fails.
    	if (TextUtils.isEmpty(uid)) {
			return SignUtil.sign(content + MessageFactory.localauthkey());
		}else {
			String authKey = PrefsUtil.getPrefString(context, "user.auth_key");
			if (TextUtils.isEmpty(authKey)) {
				authKey = "";
			}
			String plain_authKey = "";
			try {
				plain_authKey = CryptoUtil.decrypt(authKey);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return SignUtil.sign(uid + content + plain_authKey);
		}
    }
}
