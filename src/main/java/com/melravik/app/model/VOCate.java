/*
 * Holds one category with its id, name, images and display size, all as Strings that start null.
 */
package com.melravik.app.model;

public class VOCate extends VOBase {
	private static final long serialVersionUID = -2254412559616331126L;
	public String cateid;
	public String name;
	public String img;
	public String icon_url;
	public String target;
	public String width;
	public String height;
}
