/*
 * Image entry with _id, image, url, width, height and status_flag strings, each starting empty.
 */
package com.melravik.app.model;

public class VOXianShiImage extends VOBase {
	
	public String _id = "";
	public String image = "";
	public String url = "";
	public String width = "";
	public String height = "";
	public String status_flag = "";

}
