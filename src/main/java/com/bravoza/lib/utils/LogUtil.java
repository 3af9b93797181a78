package com.bravoza.lib.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 调试日志工具类。
 */
public class LogUtil {

	/**
	 * Global switch. When false, the log methods do nothing and dumpList returns an empty string.
	 */
	public static boolean enabled = true;

	/**
	 * debug日志。
	 * 
	 * @param tag
	 * @param message
	 */
	public static void debug(String tag, final String message) {
		if (enabled) {
		    Log.d(tag, getLogCallerName() + "\n" + message);
		}
	}

	/**
	 * info日志。
	 * 
	 * @param tag
	 * @param message
	 */
	public static void info(String tag, final String message) {
		if (enabled) {
			Log.i(tag, getLogCallerName() + "\n" + message);
		}
	}

	/**
	 * error日志。
	 * 
	 * @param tag
	 * @param message
	 */
	public static void error(String tag, final String message) {
		if (enabled) {
			Log.e(tag, getLogCallerName() + "\n" + message);
		}
	}

	/**
	 * warn日志。
	 * 
	 * @param tag
	 * @param message
	 */
	public static void warn(String tag, final String message) {
		if (enabled) {
			Log.w(tag, getLogCallerName() + "\n" + message);
		}
	}
	
	/** 
	 * 打印列表中每个对象的公有字段。
	 * 
	 * @param list
	 * @return
	 */
	public static <T> String dumpList(List<T> list) {
		StringBuffer sb = new StringBuffer();
		if(enabled) {
			// The list must be non-null. An empty list gives an empty string.
			Log.e("LogUtil-Debug","打印类:" + list.getClass().getName());
			int i =0;
			for(T entry : list) {
				sb.append("第" + i + "个:\n");
				// getFields returns public fields only, inherited ones included. Null values are
				// skipped.
				Field[] fields = entry.getClass().getFields();
				for(Field field : fields) {
					try {
					    Object filedValue = field.get(entry);
						if(filedValue != null) {
							Log.e("LogUtil-Debug",field.getName() + ":" + filedValue);
							sb.append(field.getName() + ":" + filedValue + "\n");
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
				i++;
			}
		}
		return sb.toString();
	}

	/**
	 * 获取调用该函数的函数名称。
	 * 
	 * @return　函数名称。
	 */
	public static String getCallerMethodName() {
		// Frame 0 is this method and frame 1 is its direct caller. When reached through debug()
		// and the like, that caller is the logging method itself.
		return new Throwable().getStackTrace()[1].getMethodName();
	}

	/**
	 * 获取调用日志方法的函数名称。
	 */
	private static String getLogCallerName() {
		// Frame 0 is this method, frame 1 the logging method and frame 2 its caller.
		return new Throwable().getStackTrace()[2].getMethodName();
	}
}
