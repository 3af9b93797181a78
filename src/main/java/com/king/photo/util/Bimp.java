/*
 * Static fields, so the list lasts as long as the process and every screen sees the same one.
 */
package com.king.photo.util;

import java.util.ArrayList;

/**
 * 晒单所选图片（本地路径）及其张数；静态保存，晒单成功后清空。
 */
public class Bimp {

	public static ArrayList<String> selectedImages = new ArrayList<String>();

	public static int max = 0;
}
