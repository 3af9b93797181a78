/*
 * Persists two kinds of app data. Tab configs are written as "melravik" elements with four
 * attributes into melravik.xml in the external cache directory and are read back in the same
 * order. Both sides swallow errors, so a failed save may leave no file or a partial one, and a
 * failed load returns whatever was parsed so far. Search history lives in the "history_config"
 * preferences as one comma-joined string per kind: type "1" uses phone_history and any other type
 * uses qq_history. New unique entries are appended at the end, loading reverses them to show the
 * newest three, and clearing resets the string to empty.
 */
package com.melravik.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Xml;

import com.melravik.app.model.VOTabConfig;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class FileUtils {

	public static final FileFilter fileFilter = new DefaultFileFilter();

	public static class FileAlreadyExistsException extends IOException {

		public FileAlreadyExistsException(File file) {
			// getName gives only the last path segment, so /sdcard/a/b.txt reports "File b.txt
			// already exists in destination".
			super("File " + file.getName() + " already exists in destination");
		}
	}

	public static class DirectoryNotEmptyException extends IOException {

		public DirectoryNotEmptyException(File directory) {
			super("Directory " + directory.getName() + " is not empty");
		}
	}

	/**
	 * 存储TabConfig
	 * 
	 * @param context
	 */
	public static void saveTabConfigs(Context context, List<VOTabConfig> voTabConfigs) {
		try {
			// getExternalCacheDir returns null when external storage is unavailable; the final
			// catch swallows the resulting NullPointerException.
			String filePath = context.getExternalCacheDir().getAbsolutePath()
					+ File.separator
					+ "melravik"
					+ ".xml";
			new File(filePath).delete();
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
				file = new File(filePath);
			}
			OutputStream os;
			os = new FileOutputStream(file);
			try {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(os, "UTF-8");
			// Writes a UTF-8 declaration with standalone set to yes; the tab elements follow as
			// siblings with no wrapping element.
			serializer.startDocument("UTF-8", true);
			for (VOTabConfig voTabConfig : voTabConfigs) {
				serializer.startTag(null, "melravik");
				serializer.attribute(null, "name", voTabConfig.name);
				serializer.attribute(null, "icon", voTabConfig.icon);
				serializer.attribute(null, "selected_icon", voTabConfig.selected_icon);
				serializer.attribute(null, "target_url", voTabConfig.target_url);
				serializer.endTag(null, "melravik");
			
			}			

			serializer.endDocument();
			os.flush();
			} finally {
				// The stream is closed even if serializing throws, and the exception still reaches
				// the catches below.
				os.close();
			}
		} catch (FileNotFoundException e) {
			// Failures only print their type, so callers cannot tell that a save failed.
			System.out.println("FileNotFoundException");
		} catch (IllegalArgumentException e) {
			System.out.println("IllegalArgumentException");
		} catch (IllegalStateException e) {
			System.out.println("IllegalStateException");
		} catch (IOException e) {
			System.out.println("IOException");
		} catch (Exception e) {
		}

	}

	/**
	 * 读取TabConfig
	 * 
	 * @param context
	 */
	public static List<VOTabConfig> loadTabConfigs(Context context) {
		List<VOTabConfig> configs = new ArrayList<VOTabConfig>();
		try {
			String filePath = context.getExternalCacheDir().getAbsolutePath()
					+ File.separator
					+ "melravik"
					+ ".xml";
			XmlPullParser parser = Xml.newPullParser();

			File file = new File(filePath);
			
			// A missing file throws FileNotFoundException here; it is caught below and an empty
			// list is returned.
			FileInputStream fis = new FileInputStream(file);
			try {
			parser.setInput(fis, "UTF-8");

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Only elements named melravik become entries; getAttributeValue returns null
					// for any absent attribute, leaving that field null.
					if ("melravik".equals(parser.getName())) {
						VOTabConfig voTabconfig = new VOTabConfig();
						voTabconfig.name = parser.getAttributeValue(null, "name");
						voTabconfig.icon = parser.getAttributeValue(null, "icon");
						voTabconfig.selected_icon = parser.getAttributeValue(null, "selected_icon");
						voTabconfig.target_url = parser.getAttributeValue(null, "target_url");
						configs.add(voTabconfig);
					}
					break;
				}
				eventType = parser.next();
			}
			} finally {
				fis.close();
			}
		} catch (NumberFormatException e) {
			System.out.println("NumberFormatException");
		} catch (FileNotFoundException e) {
			System.out.println("FileNotFoundException");
		} catch (XmlPullParserException e) {
			System.out.println("XmlPullParserException");
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("IOException");
		} catch (Exception e) {
		}
		// Entries parsed before an error stay in the returned list.
		return configs;

	}
	
	/**
	 * 存储搜索号码记录
	 * 
	 * @param context
	 */
	public static void saveHistory(Context context,
			String type,String search){
		SharedPreferences newconfig_preferences = context.getSharedPreferences("history_config", Context.MODE_PRIVATE);
		if(type.equals("1")){
			String phone_history = newconfig_preferences.getString("phone_history", "");
			
			StringBuilder builder = new StringBuilder(phone_history);
			builder.append(","+search);
			
			if(!TextUtils.isEmpty(phone_history)){
				// Duplicates are found by exact match against the split entries: stored a,b with
				// search c becomes a,b,c, while search b leaves it unchanged.
				if(!Arrays.asList(phone_history.split(",")).contains(search)){
					SharedPreferences.Editor editor = newconfig_preferences.edit();
					editor.putString("phone_history", builder.toString());
					editor.commit();
				}
			}
			else{
				SharedPreferences.Editor editor = newconfig_preferences.edit();
				// The first entry is stored without a leading comma.
				editor.putString("phone_history", search);
				editor.commit();
			}
		}
		else{
			String qq_history = newconfig_preferences.getString("qq_history", "");
			
			StringBuilder builder = new StringBuilder(qq_history);
			builder.append(","+search);
			
			if(!TextUtils.isEmpty(qq_history)){
				if(!Arrays.asList(qq_history.split(",")).contains(search)){
					SharedPreferences.Editor editor = newconfig_preferences.edit();
					editor.putString("qq_history", builder.toString());
					editor.commit();
				}
			}
			else{
				SharedPreferences.Editor editor = newconfig_preferences.edit();
				editor.putString("qq_history", search);
				editor.commit();
			}
		}
	}
	/**
	 * 加载搜索号码记录
	 * 
	 * @param context
	 */
	public static List<String> loadHistory(Context context,String type){
		SharedPreferences newconfig_preferences = context.getSharedPreferences("history_config", Context.MODE_PRIVATE);
		List<String> history = new ArrayList<String>();
		if(type.equals("1")){
			String phone_history = newconfig_preferences.getString("phone_history", "");
			
			// split drops trailing empty strings, so "a," still yields the single entry a.
			if(!TextUtils.isEmpty(phone_history)&&!phone_history.contains(","))
				phone_history = phone_history+",";
			String[] splits = phone_history.split(",");
			// Entries are stored oldest first, so reversing puts the newest first.
			reverseArray(splits);
			
			// For example, a,b,c,d reverses to d,c,b,a and keeps d,c,b. Arrays.asList gives a
			// fixed-size list here, unlike the ArrayList in the other cases, so callers should not
			// add to it.
			if(splits.length>3){
				String[] splitsTo3 = new String[3];
				System.arraycopy(splits, 0, splitsTo3, 0, 3);
				history = Arrays.asList(splitsTo3);
			}
			else if(!TextUtils.isEmpty(phone_history)){
				for(String split :splits){
					history.add(split);
				}
			}
		}
		else{
			// Same as the phone branch but without the single-entry comma step.
			String phone_history = newconfig_preferences.getString("qq_history", "");
			String[] splits = phone_history.split(",");
			reverseArray(splits);
			if(splits.length>3){
				String[] splitsTo3 = new String[3];
				System.arraycopy(splits, 0, splitsTo3, 0, 3);
				history = Arrays.asList(splitsTo3);
			}
			else if(!TextUtils.isEmpty(phone_history)){
				for(String split :splits){
					history.add(split);
				}
			}
		}
		return history;
	}
	
	
	
	// 反转字符串数组
    public static void reverseArray(String data[]) {
        // Swaps in place from both ends until they meet; lengths 0 and 1 stay unchanged, and the
        // middle element of an odd length stays put.
        for (int left = 0, right = data.length - 1; left < right; left++, right--) {
            // swap the values at the left and right indices
            swapElements(data, left, right);
        }
    }

    // 交换字符串数组中两个元素的值
    public static void swapElements(String data[], int a, int b) {
        String temp = data[a];
        data[a] = data[b];
        data[b] = temp;
    }
	
	/**
	 * 清除所有历史记录
	 */
	public static void clearHistory(Context context,String type){
		SharedPreferences newconfig_preferences = context.getSharedPreferences("history_config", Context.MODE_PRIVATE);
		if(type.equals("1")){
			SharedPreferences.Editor editor = newconfig_preferences.edit();
	        // Stores an empty string instead of removing the key; loadHistory treats this as no
	        // history.
	        editor.putString("phone_history","");
			editor.commit();
		}
		else{
			SharedPreferences.Editor editor = newconfig_preferences.edit();
	        editor.putString("qq_history","");
			editor.commit();
		}
	}
	
}
