/*
 * Compares a uid with the stored "user.uid" preference. Null or empty on either side gives false;
 * otherwise the result is plain string equality.
 */
package com.melravik.app.util;

import android.content.Context;

import com.bravoza.lib.utils.PrefsUtil;

/**
 * 有关用户信息的工具类
 *
 */
public class UserUtils {
	
	/**
	 * 判断是否是当前用户，即String.equal()
	 * 
	 */
	public static boolean isCurrentUser(Context mContext, String upUid){
		String currentUid = PrefsUtil.getPrefString(mContext, "user.uid");
		if (null == currentUid || currentUid.equals("") || null == upUid || upUid.equals("")){
			return false;
		}else{
			return upUid.equals(currentUid);
		}
    	
    }
}
