package com.bravoza.lib.utils;

import java.io.InputStream;
import java.util.Properties;

/**
 * Properties配置文件辅助类。
 */
public class PropertiesUtil {
    /**
     * 加载	Properties配置文件输入流。
     * @param in 输入流。
     * @return	Properties
     * @throws Exception
     */
	public static Properties loadProperties(InputStream in) throws Exception {
		// The stream is not closed here, so the caller owns it.
		Properties properties = new Properties();
		properties.load(in);
		return properties;
	}
}
