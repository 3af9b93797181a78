/*
 * Holds one activity. Every field, including the title, URL and image sizes, starts as the string
 * "0" instead of null or empty, so an unfilled field reads "0".
 */
package com.melravik.app.model;

/**
 * 活动对象
 *
 */
public class VOHuodong extends VOBase  {
	private static final long serialVersionUID = 1054787645250806520L;

	public String id = "0";
	public String title = "0";
	public String subtitle = "0";
	public String type = "0";
	public String banner_src = "0";
	public String banner_width = "0";
	public String banner_height = "0";
	public String status = "0";
	public String image_src = "0";
	public String image_width = "0";
	public String image_height = "0";
	public String order = "0";
	public String Start_time = "0";
	public String end_time = "0";
	public String create_time = "0";
	public String url = "0";
}
