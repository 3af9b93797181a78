package com.melravik.app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 字符串格式化工具类
 * 
 */
public class TimeFormatUtils {
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Description: 格式化 秒 表示的 时间戳 为分钟
     * yyyy-MM-dd HH:mm
	 * @param timeStr 时间字符串
	 * @return 时间字符串
	 */
	public static String formatTimestampToMinute(String timeStr) {
		// Only "" is mapped to 0, the epoch. A null input throws here, unlike
		// formatTimestampToSecond.
		if(timeStr.equals("")){
			timeStr = "0";
		}
		// The cast drops the fraction and clamps to the int range. For example, "1.9" gives 1000
		// ms. Output uses the default time zone.
		long temp = 1000L*(int)Double.parseDouble(timeStr);
		Date date = new Date(temp);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		return sdf.format(date);
	}

	/**
	 * Description: 格式化 秒 表示的 时间戳 为秒分钟
     * yyyy-MM-dd HH:mm:ss
	 * @param timeStr 时间字符串
	 * @return 时间字符串
	 */
	public static String formatTimestampToSecond(String timeStr) {
		if(TextUtils.isEmpty(timeStr)){
			timeStr = "0";
		}
		long temp = 1000L*(int)Double.parseDouble(timeStr);
		Date date = new Date(temp);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return sdf.format(date);
	}
	
	/**
	 * Description: 格式化 毫秒 表示的 时间戳 为秒分钟
     * yyyy-MM-dd HH:mm:ss.SSS
	 * @param timeStr 时间字符串
	 * @return 时间字符串
	 */
	public static String formatMillisToDateTime(String timeStr) {
		StringBuffer sb  = new StringBuffer();
		// The dot is removed, not scaled. "1500000000.123" becomes 1500000000123 ms, so this is
		// milliseconds only with exactly three fraction digits. Without a dot, seconds get "000"
		// appended. An empty input becomes "000" and returns "".
		if(timeStr.contains(".")){
			sb.append(timeStr.replace(".", ""));
		}else{
			sb.append(timeStr).append("000");
		}
		String date = "";
		if(!sb.toString().equals("000")){
			long temp = Long.parseLong(sb.toString());
			Date dat = new Date(temp);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			 date = sdf.format(dat);
			return date;
		}

		return date;
	}

    /**
     * 格式化毫秒再格式化成时间字符串
     * yyyy-MM-dd HH:mm:ss
     */
	public static String formatSecondsToDateTime(String timeStr) {
		// Same conversion as formatMillisToDateTime, but the output drops the milliseconds.
		StringBuffer sb  = new StringBuffer();
		if(timeStr.contains(".")){
			sb.append(timeStr.replace(".", ""));
		}else{
			sb.append(timeStr).append("000");
		}
		String date = "";
		if(!sb.toString().equals("000")){
			long temp = Long.parseLong(sb.toString());
			Date dat = new Date(temp);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 date = sdf.format(dat);
			return date;
		}
		
		return date;
	}
	
	/**
     * Description: 时间戳转换为时间字符串
     * @param timeStamp 时间戳
     * @return 时间字符串
     * yyyy-MM-dd
     */
    public static String formatTimestampToDate(String timeStamp){
    	// Empty input and "0" give "". Non-numeric text throws NumberFormatException.
    	if (TextUtils.isEmpty(timeStamp) || "0".equals(timeStamp)){
    		return "";
    	}
		Long time=Long.parseLong(timeStamp);
		Date date = new Date(time*1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		return sdf.format(date);
	}
}
