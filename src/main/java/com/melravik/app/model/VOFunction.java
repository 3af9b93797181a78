/*
 * Describes one function entry by icon, text, title and target URL, each empty by default.
 */
package com.melravik.app.model;

public class VOFunction extends VOBase{
	public String icon = "";
	public String text = "";
	public String target_url = "";
	public String title = "";
}
