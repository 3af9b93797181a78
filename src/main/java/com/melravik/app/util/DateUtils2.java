/*
 * Formats the current time with a caller's SimpleDateFormat pattern in the default locale;
 * getCurrentDateTime uses a pattern with two spaces between date and time.
 */
package com.melravik.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {
	//yyyy-MM-dd  HH:mm:ss
	public static String format2(String pattern) {
		Date dt = new Date();//获取当前时间
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
		return simpleDateFormat.format(dt);
	}
	public static String getCurrentDateTime(){
		return format2("yyyy-MM-dd  HH:mm:ss");
	}
}
