/*
 * Holds one configuration entry: a code, its description and content, and create and update times.
 */
package com.melravik.app.model;

/**
 * 配置对象
 *
 */
public class VOConfig extends VOBase{
	private static final long serialVersionUID = -6586556576703366880L;

	public String code;
	public String descript;
	public String content;
	public String create_time;
	public String update_time;
}
