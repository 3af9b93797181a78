/*
 * Carries one text value, empty by default, plus the inherited VOBase fields.
 */
package com.melravik.app.model;

/**
 * APP启动系统消息（判断是否需要显示晒单送积分）
 * 
 */
public class VOAppStart_ShaiDan extends VOBase {
	private static final long serialVersionUID = 7436147135321379046L;

	public String text = "";
}
