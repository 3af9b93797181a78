/*
 * Collects four device strings, presetting each slot to "null" so a failed read leaves that text
 * in place. Only the kernel slot reads a file; the other three come from Build fields.
 */
package com.bravoza.lib.utils;

import android.content.BroadcastReceiver;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 手机相关信息。
 */
public class DeviceInfo {
	
	private static BroadcastReceiver batteryReceiver = new BatteryReceiver();

	/**
	 * 获取手机信息。
	 * 
	 * @return String[4]{内核版本号，系统版本号，手机型号，系统版本号}；获取不到则为"null"。
	 */
	public	static String[] getDeviceInfo() {
		String mInfo[] = new String[4];

		mInfo[0] = "null"; 
		mInfo[1] = "null";
		mInfo[2] = "null";
		mInfo[3] = "null";

		try {
			FileReader fr = null;
			fr = new FileReader("/proc/version");
			BufferedReader br = new BufferedReader(fr, 8192);
			// The first line is split on whitespace and token 2 is kept, so "Linux version 3.10.0
			// ..." gives "3.10.0".
			String[] arrayOfString = br.readLine().split("\\s+");
			mInfo[0] = arrayOfString[2];
			br.close();
		} catch (IOException e) {
			;
		}

		mInfo[1] = Build.VERSION.RELEASE;
		mInfo[2] = Build.MODEL;
		mInfo[3] = Build.DISPLAY;

		return mInfo;
	}

}
