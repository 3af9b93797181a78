package com.bravoza.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用配置文件辅助类。
 */
public class PrefsUtil {

	/**
	 * 默认配置文件。
	 */
	public static SharedPreferences getDefaultPrefs(Context context) {
		// Every helper here, except putPrefString, works on this default file.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * 删除配置项
	 */
	public static void removePref(Context context,String key) {
		SharedPreferences sp = getDefaultPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // commit writes synchronously, blocking the calling thread until it is stored.
        editor.commit();
	}
	/**
	 * 获得保存在sharepref里的字符串，不存在时返回默认值
	 * @param sharedPref
	 * @param key
	 * @param defValue
	 * @return
	 */
	
	public static String getStringWithDefault(SharedPreferences sharedPref,String key,String defValue){
		// defValue is returned only when the key is absent.
		return sharedPref.getString(key, defValue);
	}
	  /**
     * 获取String类型的默认配置。
     * @param context 上下文。
     * @param key 获取项。
     * @return String
     */
    public static String getPrefString(Context context, String key) {
        SharedPreferences sp = getDefaultPrefs(context);
        // A missing key yields "" rather than null.
        return sp.getString(key, "");
    }

    /**
     * 设置String类型的配置。
     * @param key 设置项。
     * @param value 设置值。
     */
    public static void putPrefString(SharedPreferences sharedPref,String key, String value) {
    	// Writes to the preferences object passed in, which need not be the default file.
    	SharedPreferences sp = sharedPref;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
