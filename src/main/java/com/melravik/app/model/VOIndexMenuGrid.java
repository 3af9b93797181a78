/*
 * Holds one grid menu entry as five Strings, all null until filled.
 */
package com.melravik.app.model;

/**
 * 九宫格界面
 */
public class VOIndexMenuGrid extends VOBase {

	private static final long serialVersionUID = 745167367369347487L;

	public String icon_url;
	
	public String target;
	
	public String name;
	
	public String type;
	
	public String seq;
	
}
